/*
 * Binds the game_scoreline layout, a ConstraintLayout holding an AspectRatioLottieAnimationView, a
 * BlurView, a character view, three RenvoriaTextView children and a plain divider view. inflate
 * always inflates without attaching, optionally adds the root to the parent, and then calls bind.
 * bind resolves each child by id in field order and stops at the first one that is missing. On
 * success the private constructor stores every reference; on failure the resource name of the
 * missing id is reported through a NullPointerException. Unlike GameModeCourseBinding, this class
 * has no one-argument inflate, so callers always pass a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioLottieAnimationView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class GameScorelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Is the root itself, cast in bind, so it and root are always the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AspectRatioLottieAnimationView scorelineAvatar;

  @NonNull
  public final BlurView scorelineBackground;

  @NonNull
  public final RenvoriaGameCharacterView scorelineCharacter;

  @NonNull
  public final RenvoriaTextView scorelineName;

  @NonNull
  public final RenvoriaTextView scorelinePoints;

  @NonNull
  public final RenvoriaTextView scorelinePosition;

  /**
   * Is declared as a plain View, so bind checks only that a view with this id exists, not its
   * subclass.
   */
  @NonNull
  public final View viewDiv;

  private GameScorelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull AspectRatioLottieAnimationView scorelineAvatar,
      @NonNull BlurView scorelineBackground,
      @NonNull RenvoriaGameCharacterView scorelineCharacter, @NonNull RenvoriaTextView scorelineName,
      @NonNull RenvoriaTextView scorelinePoints, @NonNull RenvoriaTextView scorelinePosition,
      @NonNull View viewDiv) {
    this.root = rootView;
    this.container = container;
    this.scorelineAvatar = scorelineAvatar;
    this.scorelineBackground = scorelineBackground;
    this.scorelineCharacter = scorelineCharacter;
    this.scorelineName = scorelineName;
    this.scorelinePoints = scorelinePoints;
    this.scorelinePosition = scorelinePosition;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameScorelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than the parent, which is
    // what bind expects. The parent, if given, only supplies LayoutParams at this step.
    View root = inflater.inflate(R.layout.game_scoreline, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameScorelineBinding bind(@NonNull View rootView) {
    // The id of the first missing required child is kept for the error message.
    int id;
    missingId: {
      // Is cast before any lookup, so a root of another type fails with ClassCastException before
      // any missing child is reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.scorelineAvatar;
      // Searches only below rootView. The generic result is cast to the declared type, so a view
      // with this id but another class throws ClassCastException.
      AspectRatioLottieAnimationView scorelineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (scorelineAvatar == null) {
        break missingId;
      }

      id = R.id.scorelineBackground;
      BlurView scorelineBackground = ViewBindings.findChildViewById(rootView, id);
      if (scorelineBackground == null) {
        break missingId;
      }

      id = R.id.scorelineCharacter;
      RenvoriaGameCharacterView scorelineCharacter = ViewBindings.findChildViewById(rootView, id);
      if (scorelineCharacter == null) {
        break missingId;
      }

      id = R.id.scorelineName;
      RenvoriaTextView scorelineName = ViewBindings.findChildViewById(rootView, id);
      if (scorelineName == null) {
        break missingId;
      }

      id = R.id.scorelinePoints;
      RenvoriaTextView scorelinePoints = ViewBindings.findChildViewById(rootView, id);
      if (scorelinePoints == null) {
        break missingId;
      }

      id = R.id.scorelinePosition;
      RenvoriaTextView scorelinePosition = ViewBindings.findChildViewById(rootView, id);
      if (scorelinePosition == null) {
        break missingId;
      }

      id = R.id.viewDiv;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      // Both the root and container arguments come from the same rootView.
      return new GameScorelineBinding((ConstraintLayout) rootView, container, scorelineAvatar,
          scorelineBackground, scorelineCharacter, scorelineName, scorelinePoints, scorelinePosition,
          viewDiv);
    }
    // Each break leaves id at the lookup that failed. If every child except viewDiv exists, the
    // message names R.id.viewDiv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
