/*
 * Binds an action layout whose root is an AnswerResultShapeView, exposing a feedback container, a
 * button row, cancel and quit buttons, an icon and two text views. inflate creates the tree from
 * R.layout.game_question_layout_action and passes it to bind. bind checks each id in turn and
 * builds the instance only when all are found. The root is published twice, through getRoot and as
 * rootShapeView, and both refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.studygroups.component.AnswerResultShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameQuestionActionBinding implements ViewBinding {
  @NonNull
  private final AnswerResultShapeView rootView;

  @NonNull
  public final ConstraintLayout actionFeedbackChildView;

  /**
   * Not a looked-up child: it is the root cast to its own type.
   */
  @NonNull
  public final AnswerResultShapeView rootShapeView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final RenvoriaButton cancelButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RenvoriaTextView questionsLeft;

  @NonNull
  public final RenvoriaButton quitButton;

  @NonNull
  public final RenvoriaTextView title;

  private GameQuestionActionBinding(@NonNull AnswerResultShapeView rootView,
      @NonNull ConstraintLayout actionFeedbackChildView,
      @NonNull AnswerResultShapeView rootShapeView, @NonNull LinearLayout buttons,
      @NonNull RenvoriaButton cancelButton, @NonNull ImageView icon,
      @NonNull RenvoriaTextView questionsLeft, @NonNull RenvoriaButton quitButton,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.actionFeedbackChildView = actionFeedbackChildView;
    this.rootShapeView = rootShapeView;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.icon = icon;
    this.questionsLeft = questionsLeft;
    this.quitButton = quitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public AnswerResultShapeView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameQuestionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the root is added by hand only when attachToParent is
    // true. The binding's root is therefore always the shape view itself, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.game_question_layout_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameQuestionActionBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path while id still holds
    // the missing child's resource id.
    missingId: {
      id = R.id.actionFeedbackChildView;
      ConstraintLayout actionFeedbackChildView = ViewBindings.findChildViewById(rootView, id);
      if (actionFeedbackChildView == null) {
        break missingId;
      }

      // This cast runs right after the first lookup. A root that is not an AnswerResultShapeView
      // therefore throws ClassCastException only if actionFeedbackChildView was found; otherwise
      // the missing-view exception comes first.
      AnswerResultShapeView rootShapeView = (AnswerResultShapeView) rootView;

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.questionsLeft;
      RenvoriaTextView questionsLeft = ViewBindings.findChildViewById(rootView, id);
      if (questionsLeft == null) {
        break missingId;
      }

      id = R.id.quitButton;
      RenvoriaButton quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded.
      return new GameQuestionActionBinding((AnswerResultShapeView) rootView,
          actionFeedbackChildView, rootShapeView, buttons, cancelButton, icon, questionsLeft,
          quitButton, title);
    }
    // Example: if cancelButton is absent, id still holds R.id.cancelButton here, and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
