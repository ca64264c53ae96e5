/*
 * Gives typed access to the views of a landscape game slide: a container frame, a continue button
 * with its arrow, a description text, a media view and a read-aloud question view, all under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind finds the six
 * children by id in a fixed order and builds the binding only if all six are present; otherwise it
 * throws before any field is set, so a constructed instance never holds a null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.kids.feature.game.components.KidsQuestionReadAloudView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KidsGameSlideLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView continueArrow;

  @NonNull
  public final FrameLayout continueButton;

  @NonNull
  public final RenvoriaTextView descriptionText;

  @NonNull
  public final RenvoriaMediaView questionMediaView;

  @NonNull
  public final KidsQuestionReadAloudView questionText;

  private KidsGameSlideLandscapeBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout container, @NonNull ImageView continueArrow,
      @NonNull FrameLayout continueButton, @NonNull RenvoriaTextView descriptionText,
      @NonNull RenvoriaMediaView questionMediaView,
      @NonNull KidsQuestionReadAloudView questionText) {
    this.root = root;
    this.container = container;
    this.continueArrow = continueArrow;
    this.continueButton = continueButton;
    this.descriptionText = descriptionText;
    this.questionMediaView = questionMediaView;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KidsGameSlideLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees this layout's root rather than parent. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.kids_game_slide_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsGameSlideLandscapeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Example: if continueButton and questionMediaView are both absent, id is R.id.continueButton
    // when the break happens, so only that name appears in the message.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.continueArrow;
      ImageView continueArrow = ViewBindings.findChildViewById(rootView, id);
      if (continueArrow == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FrameLayout continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      RenvoriaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.questionMediaView;
      RenvoriaMediaView questionMediaView = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      KidsQuestionReadAloudView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a wrong root type surfaces
      // as ClassCastException rather than as the missing-view message.
      return new KidsGameSlideLandscapeBinding((ConstraintLayout) rootView, container, continueArrow,
          continueButton, descriptionText, questionMediaView, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package-qualified resource name so the message
    // is readable. The exception type is still NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
