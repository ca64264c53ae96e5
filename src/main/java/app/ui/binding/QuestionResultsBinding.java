/*
 * Binds the question results screen: a ConstraintLayout root with a blur view, a horizontal
 * guideline, an overlay container, a question preview card, a load-more button and a
 * show-new-results text with a stars icon. There is no inflate here, so callers pass an already
 * inflated view to bind. bind looks up the seven children by id in order and either returns a
 * fully populated binding or throws with the first missing id's resource name. All fields are
 * final and fixed at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.previewcards.QuestionPreviewCard;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuestionResultsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; the children below are all found beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BlurView blurView;

  /**
   * A Guideline is a View subclass, so it is found and null-checked by id like every other child.
   */
  @NonNull
  public final Guideline contentHorizontalGuideline;

  @NonNull
  public final LinearLayout loadMoreButton;

  /**
   * A separate ConstraintLayout nested inside the root, not the root itself, because the id lookup
   * never matches rootView.
   */
  @NonNull
  public final ConstraintLayout overlayContainer;

  @NonNull
  public final QuestionPreviewCard questionPreviewCard;

  @NonNull
  public final RenvoriaTextView showNewResultsText;

  @NonNull
  public final ImageView starsIcon;

  private QuestionResultsBinding(@NonNull ConstraintLayout root, @NonNull BlurView blurView,
      @NonNull Guideline contentHorizontalGuideline, @NonNull LinearLayout loadMoreButton,
      @NonNull ConstraintLayout overlayContainer, @NonNull QuestionPreviewCard questionPreviewCard,
      @NonNull RenvoriaTextView showNewResultsText, @NonNull ImageView starsIcon) {
    this.root = root;
    this.blurView = blurView;
    this.contentHorizontalGuideline = contentHorizontalGuideline;
    this.loadMoreButton = loadMoreButton;
    this.overlayContainer = overlayContainer;
    this.questionPreviewCard = questionPreviewCard;
    this.showNewResultsText = showNewResultsText;
    this.starsIcon = starsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must already contain all seven ids. The method never returns null: either every view
   * is found or it throws.
   */
  @NonNull
  public static QuestionResultsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.blur_view;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when none has the id or when rootView is not a ViewGroup.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.content_horizontal_guideline;
      Guideline contentHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.load_more_button;
      LinearLayout loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      ConstraintLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.question_preview_card;
      QuestionPreviewCard questionPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (questionPreviewCard == null) {
        break missingId;
      }

      id = R.id.show_new_results_text;
      RenvoriaTextView showNewResultsText = ViewBindings.findChildViewById(rootView, id);
      if (showNewResultsText == null) {
        break missingId;
      }

      id = R.id.stars_icon;
      ImageView starsIcon = ViewBindings.findChildViewById(rootView, id);
      if (starsIcon == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new QuestionResultsBinding((ConstraintLayout) rootView, blurView,
          contentHorizontalGuideline, loadMoreButton, overlayContainer, questionPreviewCard,
          showNewResultsText, starsIcon);
    }
    // For example, with blur_view, the guideline and load_more_button present but
    // overlay_container absent, id is R.id.overlay_container and the message carries that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
