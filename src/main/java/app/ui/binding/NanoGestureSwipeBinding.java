/*
 * Binds a layout whose root is itself a Lottie animation view and exposes that view both as the
 * root and as the animation field. inflate creates it detached, adds it to the parent if asked,
 * and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;

public final class NanoGestureSwipeBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView animation;

  private NanoGestureSwipeBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView animation) {
    this.rootView = rootView;
    this.animation = animation;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NanoGestureSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_nano_gesture_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NanoGestureSwipeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, because animation and the root are the same object; the cast
    // throws ClassCastException for any other root type.
    LottieAnimationView animation = (LottieAnimationView) rootView;

    return new NanoGestureSwipeBinding((LottieAnimationView) rootView, animation);
  }
}
