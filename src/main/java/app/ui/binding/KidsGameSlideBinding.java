/*
 * Binds the game slide layout: a ConstraintLayout root with a continue button and arrow, a
 * description text, a media view and a read-aloud question view. inflate creates the view tree
 * unattached, optionally adds it to the parent, then calls bind. bind resolves the five children
 * in a fixed order and builds the binding only if all five are found; otherwise it reports the
 * first missing id in a NullPointerException. The public fields are final, so they keep the same
 * views for the binding's whole life.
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

public final class KidsGameSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView continueArrow;

  @NonNull
  public final FrameLayout continueButton;

  @NonNull
  public final RenvoriaTextView descriptionTextView;

  @NonNull
  public final RenvoriaMediaView questionMediaView;

  @NonNull
  public final KidsQuestionReadAloudView questionTextView;

  private KidsGameSlideBinding(@NonNull ConstraintLayout root, @NonNull ImageView continueArrow,
      @NonNull FrameLayout continueButton, @NonNull RenvoriaTextView descriptionTextView,
      @NonNull RenvoriaMediaView questionMediaView,
      @NonNull KidsQuestionReadAloudView questionTextView) {
    this.root = root;
    this.continueArrow = continueArrow;
    this.continueButton = continueButton;
    this.descriptionTextView = descriptionTextView;
    this.questionMediaView = questionMediaView;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KidsGameSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. The false
    // flag leaves attaching to the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kids_game_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsGameSlideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.continueArrow;
      // Each lookup is followed at once by its null check, so any view added to this binding needs
      // both a lookup and a check before the constructor call.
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
      RenvoriaTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException even when all five children were found.
      return new KidsGameSlideBinding((ConstraintLayout) rootView, continueArrow, continueButton,
          descriptionTextView, questionMediaView, questionTextView);
    }
    // id still holds the last id tried. For example, if the continue views and the description are
    // present but questionMediaView is absent, the message ends with the resource name of
    // R.id.questionMediaView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
