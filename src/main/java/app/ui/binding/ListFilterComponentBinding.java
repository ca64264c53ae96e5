/*
 * Binds the list filter component, a MaterialCardView holding an arrow image and a name text view.
 * inflate creates layout_list_filter_component unattached, optionally adds it to parent, then bind
 * looks up both children and casts the root. rootCard and getRoot return the same card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ListFilterComponentBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final ImageView arrow;

  public final RenvoriaTextView name;

  public final MaterialCardView rootCard;

  private ListFilterComponentBinding(MaterialCardView rootView, ImageView arrow,
      RenvoriaTextView name, MaterialCardView rootCard) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.name = name;
    this.rootCard = rootCard;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ListFilterComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null for inflation, where it only supplies LayoutParams, but must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_list_filter_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListFilterComponentBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.name;
      RenvoriaTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Done after both lookups, so a missing child is reported before a wrong root type could
      // surface as ClassCastException.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      // rootView is cast twice to fill both the private root and rootCard with the same object.
      return new ListFilterComponentBinding((MaterialCardView) rootView, arrow, name, rootCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
