/*
 * Binds the answer-feedback layout, a ConstraintLayout root holding a shape view, continue and
 * toggle buttons, a content layout, an icon, title and text views, and a background dim view.
 * inflate produces the tree from R.layout.layout_game_question_answer_feedback and hands it to
 * bind. bind resolves every child by id in a fixed order and constructs the binding only after all
 * have been found. The first missing child stops the lookup and throws a NullPointerException
 * naming that id. rootView and rootLayout refer to the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.studygroups.component.AnswerResultShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaDrawableAlignedButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameQuestionAnswerFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a separate view from the root even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout answerFeedbackChildView;

  @NonNull
  public final AnswerResultShapeView answerFeedbackView;

  /**
   * Same object as rootView. It is public because rootView itself is private and reachable only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RenvoriaButton btnAnswerResultContinue;

  @NonNull
  public final RenvoriaDrawableAlignedButton btnToggleAnswer;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final ImageView ivAnswerResultIcon;

  @NonNull
  public final RenvoriaTextView tvAnswerResultText;

  @NonNull
  public final RenvoriaTextView tvAnswerResultTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewAnswerBackgroundDim;

  private GameQuestionAnswerFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerFeedbackChildView,
      @NonNull AnswerResultShapeView answerFeedbackView, @NonNull ConstraintLayout rootLayout,
      @NonNull RenvoriaButton btnAnswerResultContinue,
      @NonNull RenvoriaDrawableAlignedButton btnToggleAnswer,
      @NonNull ConstraintLayout clContentLayout, @NonNull ImageView ivAnswerResultIcon,
      @NonNull RenvoriaTextView tvAnswerResultText, @NonNull RenvoriaTextView tvAnswerResultTitle,
      @NonNull View viewAnswerBackgroundDim) {
    this.rootView = rootView;
    this.answerFeedbackChildView = answerFeedbackChildView;
    this.answerFeedbackView = answerFeedbackView;
    this.rootLayout = rootLayout;
    this.btnAnswerResultContinue = btnAnswerResultContinue;
    this.btnToggleAnswer = btnToggleAnswer;
    this.clContentLayout = clContentLayout;
    this.ivAnswerResultIcon = ivAnswerResultIcon;
    this.tvAnswerResultText = tvAnswerResultText;
    this.tvAnswerResultTitle = tvAnswerResultTitle;
    this.viewAnswerBackgroundDim = viewAnswerBackgroundDim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameQuestionAnswerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the binding's root stays the feedback layout. Calling
    // with attachToParent true and a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.layout_game_question_answer_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameQuestionAnswerFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Lookup order matters for error reporting, because the message names the first missing id in
    // this order. For example, with answerFeedbackView and clContentLayout both absent, the
    // exception reports answerFeedbackView.
    missingId: {
      id = R.id.answerFeedbackChildView;
      ConstraintLayout answerFeedbackChildView = ViewBindings.findChildViewById(rootView, id);
      if (answerFeedbackChildView == null) {
        break missingId;
      }

      id = R.id.answerFeedbackView;
      AnswerResultShapeView answerFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (answerFeedbackView == null) {
        break missingId;
      }

      // This cast runs after two lookups. A wrong root type therefore throws ClassCastException
      // only when answerFeedbackChildView and answerFeedbackView were both found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.btnAnswerResultContinue;
      RenvoriaButton btnAnswerResultContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerResultContinue == null) {
        break missingId;
      }

      id = R.id.btnToggleAnswer;
      RenvoriaDrawableAlignedButton btnToggleAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAnswer == null) {
        break missingId;
      }

      id = R.id.clContentLayout;
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.ivAnswerResultIcon;
      ImageView ivAnswerResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerResultIcon == null) {
        break missingId;
      }

      id = R.id.tvAnswerResultText;
      RenvoriaTextView tvAnswerResultText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerResultText == null) {
        break missingId;
      }

      id = R.id.tvAnswerResultTitle;
      RenvoriaTextView tvAnswerResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerResultTitle == null) {
        break missingId;
      }

      id = R.id.viewAnswerBackgroundDim;
      View viewAnswerBackgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (viewAnswerBackgroundDim == null) {
        break missingId;
      }

      // Eleven arguments in constructor order, with the root passed twice: as rootView and as
      // rootLayout. Several arguments share a type, so swapping two of them would still compile
      // but wire the wrong fields.
      return new GameQuestionAnswerFeedbackBinding((ConstraintLayout) rootView,
          answerFeedbackChildView, answerFeedbackView, rootLayout, btnAnswerResultContinue,
          btnToggleAnswer, clContentLayout, ivAnswerResultIcon, tvAnswerResultText,
          tvAnswerResultTitle, viewAnswerBackgroundDim);
    }
    // Resolves the saved id to its resource name, so the message names the missing view rather
    // than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
