/*
 * Binds the landscape jumble question layout, whose top-level views are placed directly into a
 * caller-supplied parent. It exposes four draggable answer buttons, the media and read-aloud
 * question views, a fireworks view, an overlay and a selected-answers area. Unlike the detached
 * inflate paths elsewhere, inflate here attaches to the parent and then binds the parent itself as
 * the root. The four answer slots and the selected-answers area are wrapped in nested bindings
 * built by their own bind methods, and bind checks children in a fixed order, throwing
 * NullPointerException for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.FireworksView;

public final class JumbleQuestionMediaBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent was supplied to inflate or bind, not
   * a view taken from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Nested binding for the first draggable answer slot; all four slots are bound the same way,
   * from ids draggable_answer_1 through draggable_answer_4.
   */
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
  public final View overlay;

  @NonNull
  public final ConstraintLayout questionContainer;

  @NonNull
  public final RenvoriaMediaView questionMediaView;

  @NonNull
  public final KidsQuestionReadAloudView questionTextView;

  /**
   * Nested binding built from the child with id selectedAnswerContainer, so the field name and the
   * id differ.
   */
  @NonNull
  public final SelectedAnswersBinding selectedAnswer;

  private JumbleQuestionMediaBinding(@NonNull View rootView,
      @NonNull AnswerButtonBinding2 draggableAnswer1,
      @NonNull AnswerButtonBinding2 draggableAnswer2,
      @NonNull AnswerButtonBinding2 draggableAnswer3,
      @NonNull AnswerButtonBinding2 draggableAnswer4, @NonNull View draggableAnswerBackground,
      @NonNull FireworksView fireworksView, @NonNull View overlay,
      @NonNull ConstraintLayout questionContainer, @NonNull RenvoriaMediaView questionMediaView,
      @NonNull KidsQuestionReadAloudView questionTextView,
      @NonNull SelectedAnswersBinding selectedAnswer) {
    this.rootView = rootView;
    this.draggableAnswer1 = draggableAnswer1;
    this.draggableAnswer2 = draggableAnswer2;
    this.draggableAnswer3 = draggableAnswer3;
    this.draggableAnswer4 = draggableAnswer4;
    this.draggableAnswerBackground = draggableAnswerBackground;
    this.fireworksView = fireworksView;
    this.overlay = overlay;
    this.questionContainer = questionContainer;
    this.questionMediaView = questionMediaView;
    this.questionTextView = questionTextView;
    this.selectedAnswer = selectedAnswer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JumbleQuestionMediaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is marked NonNull, but this check still makes a null parent fail at once with a clear
    // message instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent, which is why parent, not the
    // inflated result, is bound next.
    inflater.inflate(R.layout.kids_jumble_game_question_with_media_landscape, parent);
    return bind(parent);
  }

  @NonNull
  public static JumbleQuestionMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.draggable_answer_1;
      View draggableAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (draggableAnswer1 == null) {
        break missingId;
      }
      // A slot view that is found goes to the nested bind right away; any exception from that bind
      // propagates before the later ids are checked.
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
      View selectedAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAnswerContainer == null) {
        break missingId;
      }
      // The selected-answers child must exist before its nested binding is made; this is the last
      // required lookup before construction.
      SelectedAnswersBinding binding_selectedAnswer = SelectedAnswersBinding.bind(selectedAnswerContainer);

      return new JumbleQuestionMediaBinding(rootView, binding_draggableAnswer1,
          binding_draggableAnswer2, binding_draggableAnswer3, binding_draggableAnswer4,
          draggableAnswerBackground, fireworksView, overlay, questionContainer, questionMediaView,
          questionTextView, binding_selectedAnswer);
    }
    // id is the last one assigned; for example, if all four answer slots and the background are
    // found but fireworksView is not, the message names the fireworksView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
