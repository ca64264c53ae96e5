/*
 * Binds an already built video card view and offers no inflate method, so the caller must supply
 * the view. bind looks up a Lottie animation, a CardView, a play icon and a text view under it. It
 * throws with the first id not found, or returns the binding with the root cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class VideoCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  
  public final LottieAnimationView animationView;
  
  public final CardView cardView;
  
  public final View playIcon;
  
  /**
   * Bound from the id textView, not from an id named text.
   */
  public final RenvoriaTextView text;

  private VideoCardBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      CardView cardView, View playIcon, RenvoriaTextView text) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cardView = cardView;
    this.playIcon = playIcon;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain these four children and be a ConstraintLayout; the cast in the
   * return throws ClassCastException otherwise.
   */
  public static VideoCardBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.playIcon;
      // playIcon is a plain View, so any view type carrying this id passes the lookup.
      View playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new VideoCardBinding((ConstraintLayout) rootView, animationView, cardView, playIcon,
          text);
    }
    // getResourceName yields the package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
