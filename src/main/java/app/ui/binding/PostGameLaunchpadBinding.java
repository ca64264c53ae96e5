/*
 * Binds a ConstraintLayout holding eight children: a circular progress indicator, a close button,
 * a confetti view, an image, an open-launchpad frame, and a trophy with a sunburst and a
 * container. It offers bind only, so it is built from a view that already exists;
 * KidsPostGameBinding calls it on one of its included children. bind resolves the children in
 * order and returns a full instance or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.ConfettiView;

public final class PostGameLaunchpadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator autoLaunchpadProgressBar;

  /**
   * closeButton and image are typed as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final ConfettiView confettiView;

  @NonNull
  public final View image;

  @NonNull
  public final FrameLayout openLaunchpadView;

  @NonNull
  public final ImageView sunburst;

  @NonNull
  public final ImageView trophy;

  /**
   * This is a ConstraintLayout found below the root and is distinct from rootView. The trophy and
   * sunburst lookups search the whole subtree, so they succeed whether or not those views sit
   * inside this container.
   */
  @NonNull
  public final ConstraintLayout trophyContainer;

  private PostGameLaunchpadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator autoLaunchpadProgressBar, @NonNull View closeButton,
      @NonNull ConfettiView confettiView, @NonNull View image,
      @NonNull FrameLayout openLaunchpadView, @NonNull ImageView sunburst,
      @NonNull ImageView trophy, @NonNull ConstraintLayout trophyContainer) {
    this.rootView = rootView;
    this.autoLaunchpadProgressBar = autoLaunchpadProgressBar;
    this.closeButton = closeButton;
    this.confettiView = confettiView;
    this.image = image;
    this.openLaunchpadView = openLaunchpadView;
    this.sunburst = sunburst;
    this.trophy = trophy;
    this.trophyContainer = trophyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostGameLaunchpadBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and breaks on null, so when several views are missing, only the
    // earliest in this order is reported. For example, if both sunburst and trophy are absent, the
    // message names sunburst.
    missingId: {
      id = R.id.autoLaunchpadProgressBar;
      CircularProgressIndicator autoLaunchpadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (autoLaunchpadProgressBar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confettiView;
      ConfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.openLaunchpadView;
      FrameLayout openLaunchpadView = ViewBindings.findChildViewById(rootView, id);
      if (openLaunchpadView == null) {
        break missingId;
      }

      id = R.id.sunburst;
      ImageView sunburst = ViewBindings.findChildViewById(rootView, id);
      if (sunburst == null) {
        break missingId;
      }

      id = R.id.trophy;
      ImageView trophy = ViewBindings.findChildViewById(rootView, id);
      if (trophy == null) {
        break missingId;
      }

      id = R.id.trophyContainer;
      ConstraintLayout trophyContainer = ViewBindings.findChildViewById(rootView, id);
      if (trophyContainer == null) {
        break missingId;
      }

      return new PostGameLaunchpadBinding((ConstraintLayout) rootView, autoLaunchpadProgressBar,
          closeButton, confettiView, image, openLaunchpadView, sunburst, trophy, trophyContainer);
    }
    // Resources come from the root view's context. The thrown message is the fixed prefix followed
    // by the resource name of the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
