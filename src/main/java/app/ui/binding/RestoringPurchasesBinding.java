/*
 * Binds a small layout whose LinearLayout root holds one text view. inflate creates the layout and
 * passes its root to bind, which resolves the text view by id and throws with that id's name if it
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class RestoringPurchasesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layout;

  public final RenvoriaTextView text;

  private RestoringPurchasesBinding(LinearLayout rootView, LinearLayout layout,
      RenvoriaTextView text) {
    this.rootView = rootView;
    this.layout = layout;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RestoringPurchasesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_restoring_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RestoringPurchasesBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is exposed again as layout without a lookup, because child searches never match
      // the root view. The cast throws ClassCastException if the root is not a LinearLayout, and
      // layout and getRoot() return the same object.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.text;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RestoringPurchasesBinding((LinearLayout) rootView, layout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
