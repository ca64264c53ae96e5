/*
 * Binds the kids_rocket layout: two Lottie animation views, avatarView and exhaustView, and a
 * rocket ImageView under a ConstraintLayout root. inflate creates the tree and defers to bind.
 * bind resolves the three ids in that order and throws with the resource name of the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioLottieAnimationView;

public final class KidsRocketBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  
  public final LottieAnimationView avatarView;
  
  /**
   * The view found under this id must be an AspectRatioLottieAnimationView, or the assignment in
   * bind fails with ClassCastException.
   */
  public final AspectRatioLottieAnimationView exhaustView;
  
  public final ImageView rocket;

  private KidsRocketBinding(ConstraintLayout rootView, LottieAnimationView avatarView,
      AspectRatioLottieAnimationView exhaustView, ImageView rocket) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.exhaustView = exhaustView;
    this.rocket = rocket;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The tree is inflated detached and added afterwards; with attachToParent true, parent must be
   * non-null or addView throws.
   */
  public static KidsRocketBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kids_rocket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KidsRocketBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.avatarView;
      LottieAnimationView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.exhaustView;
      AspectRatioLottieAnimationView exhaustView = ViewBindings.findChildViewById(rootView, id);
      if (exhaustView == null) {
        break missingId;
      }

      id = R.id.rocket;
      ImageView rocket = ViewBindings.findChildViewById(rootView, id);
      if (rocket == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast is the last step that can fail.
      return new KidsRocketBinding((ConstraintLayout) rootView, avatarView, exhaustView, rocket);
    }
    // getResourceName yields the package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
