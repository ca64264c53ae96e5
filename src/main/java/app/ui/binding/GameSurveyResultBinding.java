/*
 * Gives typed access to the views of the game_survey_result layout, either by inflating that
 * layout or by wrapping a view that is already inflated. inflate always inflates without
 * attaching, adds the root to the parent only on request, then passes the root to bind. bind
 * checks each required child id in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names that id. When every lookup succeeds, the private constructor
 * stores the views in final fields, two of them wrapped in their own nested bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.game.SurveyDonutView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameSurveyResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as surveyContainer, because bind casts the
   * root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.clSurveyTitle, whose name differs from this field's name.
   */
  @NonNull
  public final ConstraintLayout surveyTitleLayout;

  @NonNull
  public final RenvoriaButton continueLaterButton;

  /**
   * Holds the ImageBinding built over the view at R.id.gameThemeBackgroundLayout, not that view
   * itself. gameThemeBackgroundOverlay likewise holds a PlainViewBinding.
   */
  @NonNull
  public final ImageBinding gameThemeBackgroundLayout;

  @NonNull
  public final PlainViewBinding gameThemeBackgroundOverlay;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final RenvoriaButton nextQuestionButton;

  @NonNull
  public final SurveyDonutView surveyDonut;

  @NonNull
  public final LinearLayout surveyLayout;

  /**
   * Not found by a child lookup. bind casts the root itself to RelativeLayout, so this field and
   * getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout surveyContainer;

  @NonNull
  public final LinearLayout surveyResults;

  @NonNull
  public final RenvoriaTextView surveyTitle;

  private GameSurveyResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout surveyTitleLayout, @NonNull RenvoriaButton continueLaterButton,
      @NonNull ImageBinding gameThemeBackgroundLayout,
      @NonNull PlainViewBinding gameThemeBackgroundOverlay, @NonNull ImageView logoView,
      @NonNull RenvoriaButton nextQuestionButton, @NonNull SurveyDonutView surveyDonut,
      @NonNull LinearLayout surveyLayout, @NonNull RelativeLayout surveyContainer,
      @NonNull LinearLayout surveyResults, @NonNull RenvoriaTextView surveyTitle) {
    this.rootView = rootView;
    this.surveyTitleLayout = surveyTitleLayout;
    this.continueLaterButton = continueLaterButton;
    this.gameThemeBackgroundLayout = gameThemeBackgroundLayout;
    this.gameThemeBackgroundOverlay = gameThemeBackgroundOverlay;
    this.logoView = logoView;
    this.nextQuestionButton = nextQuestionButton;
    this.surveyDonut = surveyDonut;
    this.surveyLayout = surveyLayout;
    this.surveyContainer = surveyContainer;
    this.surveyResults = surveyResults;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSurveyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params of the
    // parent's type for the root, while the attaching is left to the next step. When
    // attachToParent is true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.game_survey_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static GameSurveyResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw. For example, if both logoView and surveyTitle are absent, the error
    // names logoView, because it is checked first.
    missingId: {
      id = R.id.clSurveyTitle;
      ConstraintLayout surveyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitleLayout == null) {
        break missingId;
      }

      id = R.id.continueLaterButton;
      RenvoriaButton continueLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (continueLaterButton == null) {
        break missingId;
      }

      id = R.id.gameThemeBackgroundLayout;
      View gameThemeBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameThemeBackgroundLayout == null) {
        break missingId;
      }
      // The found view is passed to ImageBinding.bind, and the field keeps that binding. This
      // happens before any later id is checked.
      ImageBinding binding_gameThemeBackgroundLayout = ImageBinding.bind(gameThemeBackgroundLayout);

      id = R.id.gameThemeBackgroundOverlay;
      View gameThemeBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gameThemeBackgroundOverlay == null) {
        break missingId;
      }
      PlainViewBinding binding_gameThemeBackgroundOverlay = PlainViewBinding.bind(gameThemeBackgroundOverlay);

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.nextQuestionButton;
      RenvoriaButton nextQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionButton == null) {
        break missingId;
      }

      id = R.id.surveyDonut;
      SurveyDonutView surveyDonut = ViewBindings.findChildViewById(rootView, id);
      if (surveyDonut == null) {
        break missingId;
      }

      id = R.id.surveyLayout;
      LinearLayout surveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyLayout == null) {
        break missingId;
      }

      // Cast rather than looked up because the container is the root itself. If the root is not a
      // RelativeLayout, a ClassCastException is thrown here, before surveyResults and surveyTitle
      // are checked.
      RelativeLayout surveyContainer = (RelativeLayout) rootView;

      id = R.id.surveyResults;
      LinearLayout surveyResults = ViewBindings.findChildViewById(rootView, id);
      if (surveyResults == null) {
        break missingId;
      }

      id = R.id.surveyTitle;
      RenvoriaTextView surveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      return new GameSurveyResultBinding((RelativeLayout) rootView, surveyTitleLayout,
          continueLaterButton, binding_gameThemeBackgroundLayout, binding_gameThemeBackgroundOverlay,
          logoView, nextQuestionButton, surveyDonut, surveyLayout, surveyContainer, surveyResults,
          surveyTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
