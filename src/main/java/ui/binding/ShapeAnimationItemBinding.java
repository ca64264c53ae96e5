/*
 * Binds an existing item tree holding a badge image, a ConstraintLayout container, a shape view,
 * an image and a Lottie animation, each found under the supplied root. Only bind exists, so
 * inflation belongs to the caller, and the root is stored as a plain View. Lookups run in an order
 * different from the constructor's, and the binding is built only once all five children are
 * found.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaShapeView;

public final class ShapeAnimationItemBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageView badgeImage;

  public final LottieAnimationView animation;

  public final ConstraintLayout container;

  public final AppCompatImageView imageView;

  public final RenvoriaShapeView shapeView;

  private ShapeAnimationItemBinding(View rootView, AppCompatImageView badgeImage,
      LottieAnimationView animation, ConstraintLayout container, AppCompatImageView imageView,
      RenvoriaShapeView shapeView) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.animation = animation;
    this.container = container;
    this.imageView = imageView;
    this.shapeView = shapeView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ShapeAnimationItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null in the order badge_image, container, shape_view,
      // image_view, animation, so a tree missing both image_view and animation reports image_view.
      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shape_view;
      RenvoriaShapeView shapeView = ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // badgeImage and imageView share a type, so their argument positions must match the
      // constructor, or the fields swap without a compile error.
      return new ShapeAnimationItemBinding(rootView, badgeImage, animation, container, imageView,
          shapeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
