/*
 * Binds a small list row from item_kids_language: a checkmark image and a title text under a
 * ConstraintLayout root. inflate builds the row and hands it to bind. bind resolves the two
 * children and throws with the id of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class KidsLanguageItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  
  public final ImageView checkmark;
  
  public final TextView title;

  private KidsLanguageItemBinding(ConstraintLayout rootView, ImageView checkmark, TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The row is added to parent only after inflation, so parent must be non-null when
   * attachToParent is true.
   */
  public static KidsLanguageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kids_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KidsLanguageItemBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // checkmark is checked before title, so if both are missing the message names checkmark.
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type.
      return new KidsLanguageItemBinding((ConstraintLayout) rootView, checkmark, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
