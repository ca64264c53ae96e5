/*
 * Binds a small answer form: an edit text inside a frame, a second text view named
 * fakeAnswerInput, the root container and a submit button. inflate creates the view and hands it
 * to bind. bind checks four children in order and throws with the id of the first one absent; the
 * container is taken from the root itself.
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
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameInputFormFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RenvoriaEditText answerInput;

  @NonNull
  public final FrameLayout answerInputContainer;

  @NonNull
  public final RenvoriaTextView fakeAnswerInput;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RenvoriaButton inputSubmitButton;

  private GameInputFormFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaEditText answerInput, @NonNull FrameLayout answerInputContainer,
      @NonNull RenvoriaTextView fakeAnswerInput, @NonNull LinearLayout container,
      @NonNull RenvoriaButton inputSubmitButton) {
    this.root = rootView;
    this.answerInput = answerInput;
    this.answerInputContainer = answerInputContainer;
    this.fakeAnswerInput = fakeAnswerInput;
    this.container = container;
    this.inputSubmitButton = inputSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameInputFormFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the form root, not the parent.
    View root = inflater.inflate(R.layout.game_input_form_feedback, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInputFormFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answerInput;
      // The first required child: if it is absent, the message names answerInput and no further
      // lookups run.
      RenvoriaEditText answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.answerInputContainer;
      FrameLayout answerInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerInputContainer == null) {
        break missingId;
      }

      id = R.id.fakeAnswerInput;
      RenvoriaTextView fakeAnswerInput = ViewBindings.findChildViewById(rootView, id);
      if (fakeAnswerInput == null) {
        break missingId;
      }

      // The root cast needs no lookup and leaves id unchanged, so an absent inputSubmitButton is
      // still reported under its own id. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.inputSubmitButton;
      RenvoriaButton inputSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (inputSubmitButton == null) {
        break missingId;
      }

      // rootView is passed both as the private root and as container, so getRoot() and the
      // container field refer to one view.
      return new GameInputFormFeedbackBinding((LinearLayout) rootView, answerInput,
          answerInputContainer, fakeAnswerInput, container, inputSubmitButton);
    }
    // Trace: if answerInput is found but answerInputContainer is not, id is
    // R.id.answerInputContainer, so the message names that container and fakeAnswerInput is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
