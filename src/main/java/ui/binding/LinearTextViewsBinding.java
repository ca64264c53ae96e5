/*
 * Binds a linear layout with two option views and a text label, all required. bind resolves them
 * in that order, throwing with the resource name of the first missing one, and inflate creates the
 * layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LinearTextViewsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any kind of view under this id is accepted without a cast; optionTwo
   * works the same way.
   */
  public final View optionOne;

  public final View optionTwo;

  public final RenvoriaTextView label;

  private LinearTextViewsBinding(LinearLayout rootView, View optionOne, View optionTwo,
      RenvoriaTextView label) {
    this.rootView = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearTextViewsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.option_one;
      // No cast applies, so only absence can fail this lookup.
      View optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.option_two;
      View optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // Only this lookup is cast; a view of another type here throws ClassCastException, while a
      // missing one breaks out with id at label_text.
      id = R.id.label_text;
      RenvoriaTextView label = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (label == null) {
        break missingId;
      }

      return new LinearTextViewsBinding((LinearLayout) rootView, optionOne, optionTwo, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearTextViewsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.linear_text_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
