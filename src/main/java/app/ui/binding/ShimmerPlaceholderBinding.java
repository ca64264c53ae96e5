/*
 * Binds an already inflated loading-skeleton layout rooted at a ConstraintLayout. It exposes four
 * answer placeholders, two title placeholders, media and type placeholders, and the ShimmerLayout
 * that wraps the skeleton. There is no inflate method, so callers must inflate or include the
 * layout elsewhere and pass its root to bind. bind resolves nine children in a fixed order and
 * constructs the binding only after all are found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.ShimmerLayout;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  /**
   * Named rootView rather than root; it is the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The placeholders are typed as plain View, so any view type carrying these ids passes bind.
   * Only the skeleton must be a ShimmerLayout.
   */
  @NonNull
  public final View answerPlaceholder1;

  @NonNull
  public final View answerPlaceholder2;

  @NonNull
  public final View answerPlaceholder3;

  @NonNull
  public final View answerPlaceholder4;

  @NonNull
  public final View questionMediaPlaceholder;

  @NonNull
  public final ShimmerLayout questionPreviewSkeleton;

  @NonNull
  public final View questionTitlePlaceholder1;

  @NonNull
  public final View questionTitlePlaceholder2;

  @NonNull
  public final View questionTypePlaceholder;

  /**
   * Eight of the parameters share the View type, so the compiler cannot catch a swapped argument
   * in bind; the order must match the field names.
   */
  private ShimmerPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View answerPlaceholder1,
      @NonNull View answerPlaceholder2, @NonNull View answerPlaceholder3,
      @NonNull View answerPlaceholder4, @NonNull View questionMediaPlaceholder,
      @NonNull ShimmerLayout questionPreviewSkeleton, @NonNull View questionTitlePlaceholder1,
      @NonNull View questionTitlePlaceholder2, @NonNull View questionTypePlaceholder) {
    this.rootView = rootView;
    this.answerPlaceholder1 = answerPlaceholder1;
    this.answerPlaceholder2 = answerPlaceholder2;
    this.answerPlaceholder3 = answerPlaceholder3;
    this.answerPlaceholder4 = answerPlaceholder4;
    this.questionMediaPlaceholder = questionMediaPlaceholder;
    this.questionPreviewSkeleton = questionPreviewSkeleton;
    this.questionTitlePlaceholder1 = questionTitlePlaceholder1;
    this.questionTitlePlaceholder2 = questionTitlePlaceholder2;
    this.questionTypePlaceholder = questionTypePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Example: a layout with only three answer placeholders fails at
    // R.id.question_answer_placeholder_4, and the later media, skeleton, title and type views are
    // never looked up.
    missingId: {
      id = R.id.question_answer_placeholder_1;
      View answerPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (answerPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.question_answer_placeholder_2;
      View answerPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (answerPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.question_answer_placeholder_3;
      View answerPlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (answerPlaceholder3 == null) {
        break missingId;
      }

      id = R.id.question_answer_placeholder_4;
      View answerPlaceholder4 = ViewBindings.findChildViewById(rootView, id);
      if (answerPlaceholder4 == null) {
        break missingId;
      }

      id = R.id.question_media_placeholder;
      View questionMediaPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaPlaceholder == null) {
        break missingId;
      }

      id = R.id.question_preview_card_skeleton;
      // The only lookup with a specific type. A view with this id that is not a ShimmerLayout
      // throws ClassCastException instead of the missing-id error.
      ShimmerLayout questionPreviewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (questionPreviewSkeleton == null) {
        break missingId;
      }

      id = R.id.question_title_placeholder_1;
      View questionTitlePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (questionTitlePlaceholder1 == null) {
        break missingId;
      }

      id = R.id.question_title_placeholder_2;
      View questionTitlePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (questionTitlePlaceholder2 == null) {
        break missingId;
      }

      id = R.id.question_type_placeholder;
      View questionTypePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (questionTypePlaceholder == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ShimmerPlaceholderBinding((ConstraintLayout) rootView, answerPlaceholder1,
          answerPlaceholder2, answerPlaceholder3, answerPlaceholder4, questionMediaPlaceholder,
          questionPreviewSkeleton, questionTitlePlaceholder1, questionTitlePlaceholder2,
          questionTypePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by resource name rather than by number, so the message points
    // straight at the layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
