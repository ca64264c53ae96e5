/*
 * Binds the jumble game question layout, which is inflated straight into a caller-supplied parent,
 * so the parent itself becomes the binding's root. It exposes fifteen views, five of them nested
 * bindings instead of plain views: the four draggable answers and the selected-answers area. bind
 * resolves all fifteen in a fixed order and hands each nested view to that binding's own bind. It
 * throws a NullPointerException naming the first id it cannot find, so a returned binding has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.FireworksView;

public final class JumbleGameQuestionBinding implements ViewBinding {
  /**
   * Typed as a plain View with no cast, because the root is whatever parent the caller passed to
   * inflate, or any view given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline answerSpaceGuideline;

  @NonNull
  public final AnswerButtonBinding2 draggableAnswer1;

  @NonNull
  public final AnswerButtonBinding2 draggableAnswer2;

  @NonNull
  public final AnswerButtonBinding2 draggableAnswer3;

  @NonNull
  public final AnswerButtonBinding2 draggableAnswer4;

  @NonNull
  public final View draggableAnswerBackground;

  @NonNull
  public final FireworksView fireworksView;

  @NonNull
  public final View lowerSpacer;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout questionContainer;

  @NonNull
  public final RenvoriaMediaView questionMediaView;

  @NonNull
  public final KidsQuestionReadAloudView questionTextView;

  @NonNull
  public final SelectedAnswersBinding selectedAnswerContainer;

  @NonNull
  public final View upperSpacer;

  @NonNull
  public final Guideline verticalAnswerGuideline;

  /**
   * Private, so instances come only from bind, after every field has been found non-null.
   */
  private JumbleGameQuestionBinding(@NonNull View rootView,
      @NonNull Guideline answerSpaceGuideline, @NonNull AnswerButtonBinding2 draggableAnswer1,
      @NonNull AnswerButtonBinding2 draggableAnswer2, @NonNull AnswerButtonBinding2 draggableAnswer3,
      @NonNull AnswerButtonBinding2 draggableAnswer4, @NonNull View draggableAnswerBackground,
      @NonNull FireworksView fireworksView, @NonNull View lowerSpacer, @NonNull View overlay,
      @NonNull ConstraintLayout questionContainer, @NonNull RenvoriaMediaView questionMediaView,
      @NonNull KidsQuestionReadAloudView questionTextView,
      @NonNull SelectedAnswersBinding selectedAnswerContainer, @NonNull View upperSpacer,
      @NonNull Guideline verticalAnswerGuideline) {
    this.rootView = rootView;
    this.answerSpaceGuideline = answerSpaceGuideline;
    this.draggableAnswer1 = draggableAnswer1;
    this.draggableAnswer2 = draggableAnswer2;
    this.draggableAnswer3 = draggableAnswer3;
    this.draggableAnswer4 = draggableAnswer4;
    this.draggableAnswerBackground = draggableAnswerBackground;
    this.fireworksView = fireworksView;
    this.lowerSpacer = lowerSpacer;
    this.overlay = overlay;
    this.questionContainer = questionContainer;
    this.questionMediaView = questionMediaView;
    this.questionTextView = questionTextView;
    this.selectedAnswerContainer = selectedAnswerContainer;
    this.upperSpacer = upperSpacer;
    this.verticalAnswerGuideline = verticalAnswerGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JumbleGameQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException with the message "parent" before any
    // inflation. There is no detached variant, because the layout is always inflated directly into
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to the non-null parent. Its return
    // value is not kept, because bind works from parent.
    inflater.inflate(R.layout.kids_jumble_game_question, parent);
    // Lookups start from parent, so they search everything inside parent, not only the content
    // just inflated.
    return bind(parent);
  }

  @NonNull
  public static JumbleGameQuestionBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.answer_space_guideline;
      Guideline answerSpaceGuideline = ViewBindings.findChildViewById(rootView, id);
      if (answerSpaceGuideline == null) {
        break missingId;
      }

      // id is assigned before each lookup, so when a break leaves the block it still names the
      // view whose lookup failed.
      id = R.id.draggable_answer_1;
      View draggableAnswer1View = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer1View == null) {
        break missingId;
      }
      // Only the outer view is located by id here; AnswerButtonBinding2.bind then resolves that
      // view's own children. The same two steps repeat for each of the four draggable answers.
      AnswerButtonBinding2 draggableAnswer1 = AnswerButtonBinding2.bind(draggableAnswer1View);

      id = R.id.draggable_answer_2;
      View draggableAnswer2View = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer2View == null) {
        break missingId;
      }
      AnswerButtonBinding2 draggableAnswer2 = AnswerButtonBinding2.bind(draggableAnswer2View);

      id = R.id.draggable_answer_3;
      View draggableAnswer3View = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer3View == null) {
        break missingId;
      }
      AnswerButtonBinding2 draggableAnswer3 = AnswerButtonBinding2.bind(draggableAnswer3View);

      id = R.id.draggable_answer_4;
      View draggableAnswer4View = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer4View == null) {
        break missingId;
      }
      AnswerButtonBinding2 draggableAnswer4 = AnswerButtonBinding2.bind(draggableAnswer4View);

      id = R.id.draggableAnswerBackground;
      View draggableAnswerBackground = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswerBackground == null) {
        break missingId;
      }

      id = R.id.fireworksView;
      FireworksView fireworksView = ViewBindings.findChildViewById(rootView, id);
      if (fireworksView == null) {
        break missingId;
      }

      id = R.id.lower_spacer;
      View lowerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (lowerSpacer == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      ConstraintLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.questionMediaView;
      RenvoriaMediaView questionMediaView = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      KidsQuestionReadAloudView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.selectedAnswerContainer;
      View selectedAnswerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAnswerContainerView == null) {
        break missingId;
      }
      // Same two-step pattern: the container is located by id, then SelectedAnswersBinding.bind
      // wraps it.
      SelectedAnswersBinding selectedAnswerContainer = SelectedAnswersBinding.bind(selectedAnswerContainerView);

      id = R.id.upper_spacer;
      View upperSpacer = ViewBindings.findChildViewById(rootView, id);
      if (upperSpacer == null) {
        break missingId;
      }

      id = R.id.vertical_answer_guideline;
      Guideline verticalAnswerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalAnswerGuideline == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The order of the checks above decides which
      // id is reported when several are missing; for example, with both overlay and upper_spacer
      // absent, the message names overlay.
      return new JumbleGameQuestionBinding(rootView, answerSpaceGuideline, draggableAnswer1,
          draggableAnswer2, draggableAnswer3, draggableAnswer4, draggableAnswerBackground,
          fireworksView, lowerSpacer, overlay, questionContainer, questionMediaView, questionTextView,
          selectedAnswerContainer, upperSpacer, verticalAnswerGuideline);
    }
    // getResourceName converts the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
