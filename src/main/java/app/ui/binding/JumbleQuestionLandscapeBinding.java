/*
 * Binds the kids_jumble_game_question_landscape layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. It wraps four draggable answer
 * buttons and the selected-answer area in nested bindings, and keeps direct references to the
 * question text, media, container, a background view, an overlay and a fireworks view. bind walks
 * eleven ids in a fixed order. For the four answers and the selected-answer container, it finds
 * the child view and then binds that subtree with its own binding class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.FireworksView;

public final class JumbleQuestionLandscapeBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever parent the layout was inflated into, not a
   * view this layout created.
   */
  @NonNull
  private final View root;

  @NonNull
  public final AnswerButtonBinding2 answer1;

  @NonNull
  public final AnswerButtonBinding2 answer2;

  @NonNull
  public final AnswerButtonBinding2 answer3;

  @NonNull
  public final AnswerButtonBinding2 answer4;

  @NonNull
  public final View answerBackground;

  @NonNull
  public final FireworksView fireworks;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout questionContainer;

  @NonNull
  public final RenvoriaMediaView questionMedia;

  @NonNull
  public final KidsQuestionReadAloudView questionText;

  @NonNull
  public final SelectedAnswersBinding selectedAnswer;

  private JumbleQuestionLandscapeBinding(@NonNull View root,
      @NonNull AnswerButtonBinding2 answer1, @NonNull AnswerButtonBinding2 answer2,
      @NonNull AnswerButtonBinding2 answer3, @NonNull AnswerButtonBinding2 answer4,
      @NonNull View answerBackground, @NonNull FireworksView fireworks, @NonNull View overlay,
      @NonNull ConstraintLayout questionContainer, @NonNull RenvoriaMediaView questionMedia,
      @NonNull KidsQuestionReadAloudView questionText,
      @NonNull SelectedAnswersBinding selectedAnswer) {
    this.root = root;
    this.answer1 = answer1;
    this.answer2 = answer2;
    this.answer3 = answer3;
    this.answer4 = answer4;
    this.answerBackground = answerBackground;
    this.fireworks = fireworks;
    this.overlay = overlay;
    this.questionContainer = questionContainer;
    this.questionMedia = questionMedia;
    this.questionText = questionText;
    this.selectedAnswer = selectedAnswer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static JumbleQuestionLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not block a null at run time, so this check makes a null parent fail
    // here with a named message instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become the parent's
    // children and binding the parent finds them; getRoot therefore returns the parent. No
    // detached form is offered.
    inflater.inflate(R.layout.kids_jumble_game_question_landscape, parent);
    return bind(parent);
  }

  @NonNull
  public static JumbleQuestionLandscapeBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      id = R.id.draggable_answer_1;
      View draggableAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer1 == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup and sees only this answer's subtree. Any
      // failure raised inside it comes from that call, not from the missing-id report at the end
      // of this method.
      AnswerButtonBinding2 binding_draggableAnswer1 = AnswerButtonBinding2.bind(draggableAnswer1);

      id = R.id.draggable_answer_2;
      View draggableAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer2 == null) {
        break missingId;
      }
      AnswerButtonBinding2 binding_draggableAnswer2 = AnswerButtonBinding2.bind(draggableAnswer2);

      id = R.id.draggable_answer_3;
      View draggableAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer3 == null) {
        break missingId;
      }
      AnswerButtonBinding2 binding_draggableAnswer3 = AnswerButtonBinding2.bind(draggableAnswer3);

      id = R.id.draggable_answer_4;
      View draggableAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer4 == null) {
        break missingId;
      }
      AnswerButtonBinding2 binding_draggableAnswer4 = AnswerButtonBinding2.bind(draggableAnswer4);

      // Unlike the four answers, this view and the ones up to the question text are stored as
      // found, with no nested binding.
      id = R.id.draggableAnswerBackground;
      View answerBackground = ViewBindings.findChildViewById(rootView, id);
      if (answerBackground == null) {
        break missingId;
      }

      id = R.id.fireworksView;
      FireworksView fireworks = ViewBindings.findChildViewById(rootView, id);
      if (fireworks == null) {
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
      RenvoriaMediaView questionMedia = ViewBindings.findChildViewById(rootView, id);
      if (questionMedia == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      KidsQuestionReadAloudView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // This container is the fifth view wrapped in a nested binding. The outer binding keeps only
      // the nested object, not the container view itself.
      id = R.id.selectedAnswerContainer;
      View selectedAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAnswerContainer == null) {
        break missingId;
      }
      SelectedAnswersBinding binding_selectedAnswer = SelectedAnswersBinding.bind(selectedAnswerContainer);

      // All five nested bindings are complete before construction, so every field is non-null when
      // the object is returned.
      return new JumbleQuestionLandscapeBinding(rootView, binding_draggableAnswer1,
          binding_draggableAnswer2, binding_draggableAnswer3, binding_draggableAnswer4,
          answerBackground, fireworks, overlay, questionContainer, questionMedia, questionText,
          binding_selectedAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
