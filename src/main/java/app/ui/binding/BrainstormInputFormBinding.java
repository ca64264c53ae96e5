/*
 * Gives typed access to the answer entry, indicator and button views of the
 * game_input_form_brainstorm layout. inflate turns the layout into views and passes the root to
 * bind. bind checks seven children in a fixed order, stops at the first absent one and throws with
 * that id's resource name; otherwise it builds the binding. The root LinearLayout is stored twice:
 * privately for getRoot and publicly as layoutContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.game.BrainstormIndicatorView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BrainstormInputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaEditText answerInput;

  @NonNull
  public final FrameLayout answerInputContainer;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RenvoriaTextView fakeAnswerInput;

  /**
   * Same object as the root returned by getRoot; bind assigns it from rootView itself instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final BrainstormIndicatorView ideaIndicatorView;

  @NonNull
  public final RenvoriaButton inputFinishButton;

  @NonNull
  public final RenvoriaButton inputSubmitButton;

  private BrainstormInputFormBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaEditText answerInput, @NonNull FrameLayout answerInputContainer,
      @NonNull LinearLayout buttonContainer, @NonNull RenvoriaTextView fakeAnswerInput,
      @NonNull LinearLayout layoutContainer, @NonNull BrainstormIndicatorView ideaIndicatorView,
      @NonNull RenvoriaButton inputFinishButton, @NonNull RenvoriaButton inputSubmitButton) {
    this.rootView = rootView;
    this.answerInput = answerInput;
    this.answerInputContainer = answerInputContainer;
    this.buttonContainer = buttonContainer;
    this.fakeAnswerInput = fakeAnswerInput;
    this.layoutContainer = layoutContainer;
    this.ideaIndicatorView = ideaIndicatorView;
    this.inputFinishButton = inputFinishButton;
    this.inputSubmitButton = inputSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrainstormInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.game_input_form_brainstorm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrainstormInputFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.answerInput;
      RenvoriaEditText answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.answerInputContainer;
      FrameLayout answerInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerInputContainer == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Both the editable answerInput and this text view must be present; a layout lacking either
      // one makes bind throw.
      id = R.id.fakeAnswerInput;
      RenvoriaTextView fakeAnswerInput = ViewBindings.findChildViewById(rootView, id);
      if (fakeAnswerInput == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated here. A root that is not a
      // LinearLayout gives a ClassCastException instead of the missing-view message.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      id = R.id.ideaIndicatorView;
      BrainstormIndicatorView ideaIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (ideaIndicatorView == null) {
        break missingId;
      }

      id = R.id.inputFinishButton;
      RenvoriaButton inputFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (inputFinishButton == null) {
        break missingId;
      }

      id = R.id.inputSubmitButton;
      RenvoriaButton inputSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (inputSubmitButton == null) {
        break missingId;
      }

      return new BrainstormInputFormBinding((LinearLayout) rootView, answerInput,
          answerInputContainer, buttonContainer, fakeAnswerInput, layoutContainer, ideaIndicatorView,
          inputFinishButton, inputSubmitButton);
    }
    // id still holds the last value assigned before the break; if every view through
    // ideaIndicatorView is found but inputFinishButton is not, the message names
    // inputFinishButton's resource, and inputSubmitButton is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
