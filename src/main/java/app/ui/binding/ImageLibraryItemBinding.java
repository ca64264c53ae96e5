/*
 * Wraps the image_library_item layout, whose root must be a CardView, and exposes the
 * ConstraintLayout and ImageView inside it. inflate builds the tree and can attach it, then bind
 * looks up both children with constraintImageLayout first. The first child not found is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class ImageLibraryItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ConstraintLayout constraintImageLayout;

  @NonNull
  public final ImageView imageView;

  private ImageLibraryItemBinding(@NonNull CardView root,
      @NonNull ConstraintLayout constraintImageLayout, @NonNull ImageView imageView) {
    this.root = root;
    this.constraintImageLayout = constraintImageLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ImageLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams and the addView below does the
    // attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.image_library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLibraryItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.constraintImageLayout;
      ConstraintLayout constraintImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintImageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast runs only after both lookups pass; a root that is not a CardView throws
      // ClassCastException here.
      return new ImageLibraryItemBinding((CardView) rootView, constraintImageLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
