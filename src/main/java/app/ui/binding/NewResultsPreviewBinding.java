/*
 * Wraps an already inflated view whose root is a ConstraintLayout and exposes its required
 * children as typed final fields. Instances come only from bind, so inflating the layout is left
 * to the caller. bind checks seven ids in a fixed order, throws naming the first one not found,
 * and otherwise passes the views to the private constructor.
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

public final class NewResultsPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  /**
   * Looked up under R.id.content_horizontal_guideline. A Guideline is a view in the hierarchy, so
   * it must be present like any other child, or bind throws.
   */
  @NonNull
  public final Guideline contentGuideline;

  @NonNull
  public final ConstraintLayout overlayContainer;

  @NonNull
  public final QuestionPreviewCard questionPreviewCard;

  /**
   * Held as a LinearLayout despite its name. Without a cast, only View and LinearLayout methods
   * are available on it.
   */
  @NonNull
  public final LinearLayout regenerateButton;

  @NonNull
  public final RenvoriaTextView showNewResultsText;

  @NonNull
  public final ImageView starsIcon;

  private NewResultsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull Guideline contentGuideline,
      @NonNull ConstraintLayout overlayContainer, @NonNull QuestionPreviewCard questionPreviewCard,
      @NonNull LinearLayout regenerateButton, @NonNull RenvoriaTextView showNewResultsText,
      @NonNull ImageView starsIcon) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.contentGuideline = contentGuideline;
    this.overlayContainer = overlayContainer;
    this.questionPreviewCard = questionPreviewCard;
    this.regenerateButton = regenerateButton;
    this.showNewResultsText = showNewResultsText;
    this.starsIcon = starsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewResultsPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each check breaks to the throw when its view is null. If only stars_icon is missing, the six
    // earlier lookups succeed and the message names stars_icon.
    missingId: {
      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.content_horizontal_guideline;
      Guideline contentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentGuideline == null) {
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

      id = R.id.regenerate_button;
      LinearLayout regenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (regenerateButton == null) {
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

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new NewResultsPreviewBinding((ConstraintLayout) rootView, blurView, contentGuideline,
          overlayContainer, questionPreviewCard, regenerateButton, showNewResultsText, starsIcon);
    }
    // The numeric id is turned into its package:type/entry resource name, so the message
    // identifies which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
