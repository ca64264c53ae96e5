/*
 * Binds a layout with a compat linear root holding one required text child: bind looks the child
 * up by id and wraps both, and inflate creates the layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CompatLinearTextBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RenvoriaTextView label;

  private CompatLinearTextBinding(LinearLayoutCompat rootView, RenvoriaTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static CompatLinearTextBinding bind(View rootView) {
    int id;
    // The labeled block is the error path: a failed lookup breaks out with id still holding the id
    // that was sought, so the exception after the block names exactly that view.
    missingId: {
      id = R.id.label;
      RenvoriaTextView label = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (label == null) {
        break missingId;
      }

      // The root cast comes only after the child is found, so a root of another type with a label
      // throws ClassCastException rather than the missing-view error.
      return new CompatLinearTextBinding((LinearLayoutCompat) rootView, label);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing label yields a name ending in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CompatLinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.compat_linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
