/*
 * Binds an already inflated preview overlay. The ConstraintLayout root contains a blur view, a
 * toggle placeholder view, a load-more text, a FrameLayout container and a question preview card.
 * Only bind is provided, so whoever inflates the layout passes its root in. bind resolves the five
 * children by ID in a fixed order and either builds the binding or throws with the name of the
 * first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.previewcards.QuestionPreviewCard;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuestionPreviewOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  /**
   * Typed as plain View, so any view with this ID satisfies the lookup, and no narrower cast is
   * applied.
   */
  @NonNull
  public final View fakeToggleButton;

  @NonNull
  public final RenvoriaTextView loadMoreButtonText;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final QuestionPreviewCard questionPreviewCard;

  private QuestionPreviewOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull View fakeToggleButton,
      @NonNull RenvoriaTextView loadMoreButtonText, @NonNull FrameLayout overlayContainer,
      @NonNull QuestionPreviewCard questionPreviewCard) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.fakeToggleButton = fakeToggleButton;
    this.loadMoreButtonText = loadMoreButtonText;
    this.overlayContainer = overlayContainer;
    this.questionPreviewCard = questionPreviewCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionPreviewOverlayBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.blur_view;
      // The generic lookup is cast to the declared type at the assignment. A view with the right
      // ID but a different class throws ClassCastException here, not the missing-view exception.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.fake_toggle_button;
      View fakeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (fakeToggleButton == null) {
        break missingId;
      }

      id = R.id.load_more_button_text;
      RenvoriaTextView loadMoreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButtonText == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.question_preview_card;
      QuestionPreviewCard questionPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (questionPreviewCard == null) {
        break missingId;
      }

      // rootView is cast only at this point, so a root that is not a ConstraintLayout fails here
      // even when all children are present.
      return new QuestionPreviewOverlayBinding((ConstraintLayout) rootView, blurView,
          fakeToggleButton, loadMoreButtonText, overlayContainer, questionPreviewCard);
    }
    // Example: if blur_view and fake_toggle_button are found but load_more_button_text is not, id
    // still holds R.id.load_more_button_text, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
