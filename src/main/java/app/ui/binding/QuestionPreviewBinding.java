/*
 * Binds the view_question_preview layout, whose views are added straight into a supplied parent
 * rather than under a root of their own. inflate requires a non-null parent, inflates the layout
 * into it and binds the parent itself, so getRoot returns that parent. bind looks up twelve
 * children: seven views (answers container, media view, number and text views, question type view,
 * toggle button and its icon) and five ConstraintLayout guidelines. It throws if any of them is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.common.questiontype.QuestionTypeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuestionPreviewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind received; no cast is applied to
   * it anywhere.
   */
  private final View rootView;

  public final FrameLayout answersContainer;

  /**
   * Guidelines are bound like any other view, so the layout must keep all five guideline ids or
   * bind throws.
   */
  public final Guideline answersContainerTopGuideline;

  public final RenvoriaMediaView questionMediaView;

  public final Guideline questionMediaViewBottomGuideline;

  public final Guideline questionMediaViewTopGuideline;

  public final RenvoriaTextView questionNumber;

  public final RenvoriaTextView questionText;

  public final Guideline questionTextTopGuideline;

  public final Guideline questionTypeContainerTopGuideline;

  public final QuestionTypeView questionTypeView;

  /**
   * Looked up under toggle_button, a snake_case id like answers_container and question_number,
   * while other ids here are camelCase; bind must use the exact resource names.
   */
  public final FrameLayout toggleButton;

  public final ImageView toggleButtonIcon;

  private QuestionPreviewBinding(View rootView,
      FrameLayout answersContainer, Guideline answersContainerTopGuideline,
      RenvoriaMediaView questionMediaView,
      Guideline questionMediaViewBottomGuideline,
      Guideline questionMediaViewTopGuideline,
      RenvoriaTextView questionNumber, RenvoriaTextView questionText,
      Guideline questionTextTopGuideline,
      Guideline questionTypeContainerTopGuideline,
      QuestionTypeView questionTypeView, FrameLayout toggleButton,
      ImageView toggleButtonIcon) {
    this.rootView = rootView;
    this.answersContainer = answersContainer;
    this.answersContainerTopGuideline = answersContainerTopGuideline;
    this.questionMediaView = questionMediaView;
    this.questionMediaViewBottomGuideline = questionMediaViewBottomGuideline;
    this.questionMediaViewTopGuideline = questionMediaViewTopGuideline;
    this.questionNumber = questionNumber;
    this.questionText = questionText;
    this.questionTextTopGuideline = questionTextTopGuideline;
    this.questionTypeContainerTopGuideline = questionTypeContainerTopGuideline;
    this.questionTypeView = questionTypeView;
    this.toggleButton = toggleButton;
    this.toggleButtonIcon = toggleButtonIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Offers no attachToParent flag: the layout's views always end up inside parent, so this binding
   * cannot be inflated detached.
   */
  public static QuestionPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent before inflating, because the views need a container to be added to,
    // and that container is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so its
    // return value is not needed.
    inflater.inflate(R.layout.view_question_preview, parent);
    // Binds the parent itself, so every lookup searches among the parent's children.
    return bind(parent);
  }

  /**
   * rootView may be any View and is stored as is. All twelve ids must be found beneath it; they
   * are checked in field order, and the first missing one is named in a NullPointerException.
   */
  public static QuestionPreviewBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // answers_container and answers_container_top_guideline are separate ids: the first must be
      // a FrameLayout, the second a Guideline.
      id = R.id.answers_container;
      FrameLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.answers_container_top_guideline;
      Guideline answersContainerTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (answersContainerTopGuideline == null) {
        break missingId;
      }

      id = R.id.questionMediaView;
      RenvoriaMediaView questionMediaView = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaView == null) {
        break missingId;
      }

      id = R.id.questionMediaViewBottomGuideline;
      Guideline questionMediaViewBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaViewBottomGuideline == null) {
        break missingId;
      }

      id = R.id.questionMediaViewTopGuideline;
      Guideline questionMediaViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.question_number;
      RenvoriaTextView questionNumber = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.questionText;
      RenvoriaTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionTextTopGuideline;
      Guideline questionTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (questionTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.questionTypeContainerTopGuideline;
      Guideline questionTypeContainerTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (questionTypeContainerTopGuideline == null) {
        break missingId;
      }

      id = R.id.questionTypeView;
      QuestionTypeView questionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (questionTypeView == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      FrameLayout toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggle_button_icon;
      ImageView toggleButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonIcon == null) {
        break missingId;
      }

      // No cast is needed here, since the root field is a plain View.
      return new QuestionPreviewBinding(rootView, answersContainer, answersContainerTopGuideline,
          questionMediaView, questionMediaViewBottomGuideline, questionMediaViewTopGuideline,
          questionNumber, questionText, questionTextTopGuideline, questionTypeContainerTopGuideline,
          questionTypeView, toggleButton, toggleButtonIcon);
    }
    // Resolves the failing id to its full resource name for the message, for example one ending in
    // id/toggle_button_icon when that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
