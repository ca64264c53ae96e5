/*
 * Holds typed references to the views under a ConstraintLayout root: two guidelines, a claim
 * button, a GameRewardProgress view and a title. Only bind is offered, so the caller supplies a
 * view tree that already exists. bind resolves five children in order and throws with the first
 * missing id's resource name; otherwise it builds the binding. The cast root serves both as
 * getRoot's result and as contentLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.feature.elvenix.component.GameRewardProgress;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameRewardSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final RenvoriaButton claimRewardButton;

  /**
   * Same instance as the private root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GameRewardProgress elveNixProgress;

  @NonNull
  public final RenvoriaTextView seasonTitle;

  @NonNull
  public final Guideline topGuideline;

  private GameRewardSeasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull RenvoriaButton claimRewardButton,
      @NonNull ConstraintLayout contentLayout, @NonNull GameRewardProgress elveNixProgress,
      @NonNull RenvoriaTextView seasonTitle, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.claimRewardButton = claimRewardButton;
    this.contentLayout = contentLayout;
    this.elveNixProgress = elveNixProgress;
    this.seasonTitle = seasonTitle;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain every required child, because nothing is inflated here.
   */
  @NonNull
  public static GameRewardSeasonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Guideline views are checked like any other child, so a layout that drops either guideline
      // makes bind throw.
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.claimRewardButton;
      RenvoriaButton claimRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (claimRewardButton == null) {
        break missingId;
      }

      // Cast directly from rootView with id left unchanged, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.elveNixProgress;
      GameRewardProgress elveNixProgress = ViewBindings.findChildViewById(rootView, id);
      if (elveNixProgress == null) {
        break missingId;
      }

      id = R.id.seasonTitle;
      RenvoriaTextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new GameRewardSeasonBinding((ConstraintLayout) rootView, bottomGuideline,
          claimRewardButton, contentLayout, elveNixProgress, seasonTitle, topGuideline);
    }
    // If both guidelines and claimRewardButton are found but elveNixProgress is not, id holds
    // R.id.elveNixProgress and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
