/*
 * Maps the kids_pin_answer_landscape layout to typed fields for a draggable pin, its icon, the pin
 * container, the question image and the question text. inflate produces the view tree and forwards
 * the root to bind. bind resolves five children in order and throws with the first missing id's
 * resource name. The root must be a ConstraintLayout, because bind casts it before constructing
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.DraggableView;
import no.ixbevan.renvoria.android.ui.components.VectorImageView;

public final class PinAnswerLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DraggableView pin;

  @NonNull
  public final VectorImageView pinIcon;

  @NonNull
  public final RelativeLayout pinItContainer;

  @NonNull
  public final ShapesEditorView questionImage;

  @NonNull
  public final KidsQuestionReadAloudView questionText;

  private PinAnswerLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DraggableView pin, @NonNull VectorImageView pinIcon,
      @NonNull RelativeLayout pinItContainer, @NonNull ShapesEditorView questionImage,
      @NonNull KidsQuestionReadAloudView questionText) {
    this.rootView = rootView;
    this.pin = pin;
    this.pinIcon = pinIcon;
    this.pinItContainer = pinItContainer;
    this.questionImage = questionImage;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinAnswerLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToRoot false, the view returned is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.kids_pin_answer_landscape, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinAnswerLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pin;
      DraggableView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      VectorImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      // Lookup ids and field names differ for the last three views: pinItContainerView,
      // questionImageView and questionTextView are stored without the View suffix.
      id = R.id.pinItContainerView;
      RelativeLayout pinItContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinItContainer == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      // The result is cast to the type of the local variable, so a view with this id but another
      // class fails with ClassCastException, not with the missing-view message.
      ShapesEditorView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      KidsQuestionReadAloudView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      return new PinAnswerLandscapeBinding((ConstraintLayout) rootView, pin, pinIcon, pinItContainer,
          questionImage, questionText);
    }
    // If pin and pinIcon are found but pinItContainerView is not, the message names
    // pinItContainerView, and the two question views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
