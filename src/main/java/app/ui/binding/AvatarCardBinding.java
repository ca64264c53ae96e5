/*
 * Binds the avatar card layout, a CardView root holding an image view and a Lottie animation view,
 * to typed fields. inflate creates view_holder_avatar_card unattached, optionally adds it to
 * parent and passes the root to bind, which looks up both children and throws if either is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;

public final class AvatarCardBinding implements ViewBinding {
  private final CardView rootView;

  public final RenvoriaCompatImageView avatarDividerView;

  /**
   * Filled from the id lottie, so the field name and the layout id differ; renaming either side
   * must keep bind's lookup in step.
   */
  public final LottieAnimationView lottieAnimation;

  private AvatarCardBinding(CardView rootView,
      RenvoriaCompatImageView avatarDividerView, LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.avatarDividerView = avatarDividerView;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static AvatarCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_holder_avatar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvatarCardBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // avatarDividerView is checked first, so if both children are missing the exception names
      // avatarDividerView.
      id = R.id.avatarDividerView;
      RenvoriaCompatImageView avatarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarDividerView == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // Both children were found at this point; the cast throws ClassCastException if the root is
      // not a CardView.
      return new AvatarCardBinding((CardView) rootView, avatarDividerView, lottieAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
