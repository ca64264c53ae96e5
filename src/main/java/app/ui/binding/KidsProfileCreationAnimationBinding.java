/*
 * Wraps fragment_kids_profile_creation_animation, exposing a blur view, a check-mark container, a
 * RecyclerView, a Lottie animation view, a message text and a toolbar as typed fields over a
 * ConstraintLayout root. inflate builds and optionally attaches the tree, then bind resolves each
 * ID in a fixed order. Any absent ID aborts with an exception naming it, so a returned binding has
 * all six fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.views.VelnoNoHeaderView;
import no.ixbevan.renvoria.android.ui.components.BlurView;

public final class KidsProfileCreationAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final FrameLayout checkMark;

  @NonNull
  public final RecyclerView learningPath;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView message;

  @NonNull
  public final VelnoNoHeaderView toolbar;

  private KidsProfileCreationAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull FrameLayout checkMark,
      @NonNull RecyclerView learningPath, @NonNull LottieAnimationView lottieAnimation,
      @NonNull TextView message, @NonNull VelnoNoHeaderView toolbar) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.checkMark = checkMark;
    this.learningPath = learningPath;
    this.lottieAnimation = lottieAnimation;
    this.message = message;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsProfileCreationAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout parameters; attaching is done by the addView below
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kids_profile_creation_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsProfileCreationAnimationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search; if learning_path is missing after blur_view and check_mark
    // succeed, id still equals R.id.learning_path at the break, and that name appears in the
    // exception.
    missingId: {
      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.check_mark;
      FrameLayout checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.learning_path;
      RecyclerView learningPath = ViewBindings.findChildViewById(rootView, id);
      if (learningPath == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.toolbar;
      VelnoNoHeaderView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new KidsProfileCreationAnimationBinding((ConstraintLayout) rootView, blurView,
          checkMark, learningPath, lottieAnimation, message, toolbar);
    }
    // Reached only by a break from one of the six null checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
