/*
 * Binds the rocket game screen: a backdrop view, three avatar views, two guidelines and an overlay
 * view under a ConstraintLayout root, which is also exposed as container. Only bind is offered, so
 * the tree is inflated elsewhere. The seven children are resolved in a fixed order, and the first
 * missing one ends the bind with its id. The root is cast only after all seven are found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.feature.game.components.RocketAvatarView;
import no.ixbevan.renvoria.android.kids.feature.game.components.RocketBackdropView;

public final class RocketGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RocketBackdropView rocketBackdropView;

  @NonNull
  public final RocketAvatarView rocketMeView;

  /**
   * A Guideline is a zero-size ConstraintLayout helper view, yet it still must carry this id in
   * the layout or bind fails.
   */
  @NonNull
  public final Guideline rocketOpponent1Guideline;

  @NonNull
  public final RocketAvatarView rocketOpponent1View;

  @NonNull
  public final Guideline rocketOpponent2Guideline;

  @NonNull
  public final RocketAvatarView rocketOpponent2View;

  /**
   * Typed as plain View, so any view class under rocketOverlayView satisfies the lookup.
   */
  @NonNull
  public final View rocketOverlayView;

  @NonNull
  public final ConstraintLayout container;

  private RocketGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RocketBackdropView rocketBackdropView, @NonNull RocketAvatarView rocketMeView,
      @NonNull Guideline rocketOpponent1Guideline, @NonNull RocketAvatarView rocketOpponent1View,
      @NonNull Guideline rocketOpponent2Guideline, @NonNull RocketAvatarView rocketOpponent2View,
      @NonNull View rocketOverlayView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.rocketBackdropView = rocketBackdropView;
    this.rocketMeView = rocketMeView;
    this.rocketOpponent1Guideline = rocketOpponent1Guideline;
    this.rocketOpponent1View = rocketOpponent1View;
    this.rocketOpponent2Guideline = rocketOpponent2Guideline;
    this.rocketOpponent2View = rocketOpponent2View;
    this.rocketOverlayView = rocketOverlayView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rocketBackdropView;
      RocketBackdropView rocketBackdropView = ViewBindings.findChildViewById(rootView, id);
      if (rocketBackdropView == null) {
        break missingId;
      }

      id = R.id.rocketMeView;
      RocketAvatarView rocketMeView = ViewBindings.findChildViewById(rootView, id);
      if (rocketMeView == null) {
        break missingId;
      }

      id = R.id.rocketOpponent1Guideline;
      // Guidelines are found like any other child because they are views inside the root.
      Guideline rocketOpponent1Guideline = ViewBindings.findChildViewById(rootView, id);
      if (rocketOpponent1Guideline == null) {
        break missingId;
      }

      id = R.id.rocketOpponent1View;
      RocketAvatarView rocketOpponent1View = ViewBindings.findChildViewById(rootView, id);
      if (rocketOpponent1View == null) {
        break missingId;
      }

      id = R.id.rocketOpponent2Guideline;
      Guideline rocketOpponent2Guideline = ViewBindings.findChildViewById(rootView, id);
      if (rocketOpponent2Guideline == null) {
        break missingId;
      }

      id = R.id.rocketOpponent2View;
      RocketAvatarView rocketOpponent2View = ViewBindings.findChildViewById(rootView, id);
      if (rocketOpponent2View == null) {
        break missingId;
      }

      id = R.id.rocketOverlayView;
      View rocketOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (rocketOverlayView == null) {
        break missingId;
      }

      // The cast runs last, so a wrong root type with a missing child reports the missing id
      // instead of a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // rootView is passed twice, as the root and as container, so getRoot() and container return
      // the same object.
      return new RocketGameBinding((ConstraintLayout) rootView, rocketBackdropView, rocketMeView,
          rocketOpponent1Guideline, rocketOpponent1View, rocketOpponent2Guideline,
          rocketOpponent2View, rocketOverlayView, container);
    }
    // For example, a layout lacking rocketOpponent2Guideline reports that id even if later views
    // such as rocketOverlayView are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
