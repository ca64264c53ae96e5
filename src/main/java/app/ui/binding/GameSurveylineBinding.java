/*
 * Wraps the game_surveyline layout, exposing its root FrameLayout plus six descendant views as
 * typed fields. inflate creates the tree and passes its root to bind, which takes the root itself
 * as container, resolves the six IDs in a fixed order and constructs the binding. The first
 * missing ID aborts binding with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameSurveylineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind fills both from casts of the one root view, so this is the
   * public handle on the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView surveylineAnswerImage;

  @NonNull
  public final FrameLayout surveylineAnswerImageContainer;

  @NonNull
  public final RenvoriaTextView surveylineAnswerText;

  @NonNull
  public final BlurView surveylineBackground;

  @NonNull
  public final ImageView surveylineIcon;

  @NonNull
  public final RenvoriaTextView surveylinePercent;

  private GameSurveylineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView surveylineAnswerImage,
      @NonNull FrameLayout surveylineAnswerImageContainer,
      @NonNull RenvoriaTextView surveylineAnswerText, @NonNull BlurView surveylineBackground,
      @NonNull ImageView surveylineIcon, @NonNull RenvoriaTextView surveylinePercent) {
    this.rootView = rootView;
    this.container = container;
    this.surveylineAnswerImage = surveylineAnswerImage;
    this.surveylineAnswerImageContainer = surveylineAnswerImageContainer;
    this.surveylineAnswerText = surveylineAnswerText;
    this.surveylineBackground = surveylineBackground;
    this.surveylineIcon = surveylineIcon;
    this.surveylinePercent = surveylinePercent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSurveylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters here; the root is added to it by the
    // addView below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.game_surveyline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSurveylineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches only beneath the
      // root; a root that is not a FrameLayout makes this cast throw before any ID lookup runs.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups run in this order and stop at the first null, with id recording the failing one; a
      // layout lacking surveylineIcon reports that ID even if surveylinePercent is also absent.
      id = R.id.surveylineAnswerImage;
      ImageView surveylineAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (surveylineAnswerImage == null) {
        break missingId;
      }

      id = R.id.surveylineAnswerImageContainer;
      FrameLayout surveylineAnswerImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (surveylineAnswerImageContainer == null) {
        break missingId;
      }

      id = R.id.surveylineAnswerText;
      RenvoriaTextView surveylineAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (surveylineAnswerText == null) {
        break missingId;
      }

      id = R.id.surveylineBackground;
      BlurView surveylineBackground = ViewBindings.findChildViewById(rootView, id);
      if (surveylineBackground == null) {
        break missingId;
      }

      id = R.id.surveylineIcon;
      ImageView surveylineIcon = ViewBindings.findChildViewById(rootView, id);
      if (surveylineIcon == null) {
        break missingId;
      }

      id = R.id.surveylinePercent;
      RenvoriaTextView surveylinePercent = ViewBindings.findChildViewById(rootView, id);
      if (surveylinePercent == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same reference already stored in container.
      return new GameSurveylineBinding((FrameLayout) rootView, container, surveylineAnswerImage,
          surveylineAnswerImageContainer, surveylineAnswerText, surveylineBackground,
          surveylineIcon, surveylinePercent);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
