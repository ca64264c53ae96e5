/*
 * Binds a linear layout holding an image and its text label, both required; bind finds them by id
 * in that order, and inflate creates the layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LinearImageTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView image;

  public final RenvoriaTextView label;

  private LinearImageTextBinding(LinearLayout rootView, ImageView image, RenvoriaTextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearImageTextBinding bind(View rootView) {
    int id;
    // A break leaves id at the lookup that failed: an image found but no image_label gives a
    // message naming image_label, and an absent image stops before the label is searched.
    missingId: {
      id = R.id.image;
      ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (image == null) {
        break missingId;
      }

      id = R.id.image_label;
      RenvoriaTextView label = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (label == null) {
        break missingId;
      }

      // The root cast comes only after both children are found.
      return new LinearImageTextBinding((LinearLayout) rootView, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent still supplies layout params; addView follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.linear_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
