/*
 * Gives typed access to a question card under a CardView root. The card holds a ConstraintLayout
 * section, an AspectRatioImageView, a LinearLayout for answers, and text views for question text
 * and title. inflate builds the tree and passes it to bind, which resolves the five children in a
 * fixed order and either constructs the binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuestionCardBinding implements ViewBinding {
  /**
   * Typed as CardView, matching the cast in bind, so a layout with another root class fails with
   * ClassCastException there.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout questionSection;

  @NonNull
  public final AspectRatioImageView questionImage;

  @NonNull
  public final LinearLayout answers;

  @NonNull
  public final RenvoriaTextView questionText;

  @NonNull
  public final RenvoriaTextView questionTitle;

  private QuestionCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout questionSection, @NonNull AspectRatioImageView questionImage,
      @NonNull LinearLayout answers, @NonNull RenvoriaTextView questionText,
      @NonNull RenvoriaTextView questionTitle) {
    this.rootView = rootView;
    this.questionSection = questionSection;
    this.questionImage = questionImage;
    this.answers = answers;
    this.questionText = questionText;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionCardBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.clQuestionSection;
      ConstraintLayout questionSection = ViewBindings.findChildViewById(rootView, id);
      if (questionSection == null) {
        break missingId;
      }

      id = R.id.ivQuestionImage;
      AspectRatioImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.llAnswers;
      LinearLayout answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.tvQuestionText;
      RenvoriaTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tvQuestionTitle;
      RenvoriaTextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The root cast runs only after all five children are found, so a missing child is reported
      // ahead of a wrong root class.
      return new QuestionCardBinding((CardView) rootView, questionSection, questionImage, answers,
          questionText, questionTitle);
    }
    // For example, with llAnswers and tvQuestionTitle both absent, only llAnswers is named, since
    // the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static QuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without letting the inflater attach; the addView below handles that and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_kids_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
