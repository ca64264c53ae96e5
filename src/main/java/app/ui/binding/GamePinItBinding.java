/*
 * Binds the game_pinit_layout: a draggable pin with its icon, the container it sits in, a shapes
 * editor view for the question image, and a submit button, all under a constraint-layout root.
 * inflate builds the view tree and passes it to bind. bind finds each child by id and, at the
 * first gap, throws naming the missing id's resource. rootContainer and the private root are the
 * same view, so either one reaches the whole layout.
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
import no.ixbevan.renvoria.android.ui.components.DraggableView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.VectorImageView;

public final class GamePinItBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DraggableView pin;

  @NonNull
  public final VectorImageView pinIcon;

  @NonNull
  public final RelativeLayout pinItContainer;

  @NonNull
  public final ShapesEditorView questionImage;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RenvoriaButton submitButton;

  private GamePinItBinding(@NonNull ConstraintLayout root, @NonNull DraggableView pin,
      @NonNull VectorImageView pinIcon, @NonNull RelativeLayout pinItContainer,
      @NonNull ShapesEditorView questionImage, @NonNull ConstraintLayout rootContainer,
      @NonNull RenvoriaButton submitButton) {
    this.root = root;
    this.pin = pin;
    this.pinIcon = pinIcon;
    this.pinItContainer = pinItContainer;
    this.questionImage = questionImage;
    this.rootContainer = rootContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GamePinItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_pinit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePinItBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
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

      // This id and the question image's id both end in View, while the field names drop that
      // suffix.
      id = R.id.pinItContainerView;
      RelativeLayout pinItContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinItContainer == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      ShapesEditorView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      // This cast sits between lookups. A root of the wrong type throws ClassCastException before
      // the submit button is searched for, and that failure is not reported as a missing view.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // If only this button is absent, id is left at R.id.submitButton and the message names it,
      // even though the root cast above already succeeded.
      id = R.id.submitButton;
      RenvoriaButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new GamePinItBinding((ConstraintLayout) rootView, pin, pinIcon, pinItContainer,
          questionImage, rootContainer, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
