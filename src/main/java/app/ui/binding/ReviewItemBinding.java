/*
 * Holds the two text views of one review entry, the review text and the reviewer's name, under a
 * LinearLayout root. bind finds both by id and builds the holder only if each exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ReviewItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RenvoriaTextView tvReview;

  public final RenvoriaTextView tvReviewerName;

  private ReviewItemBinding(LinearLayout rootView, RenvoriaTextView tvReview, RenvoriaTextView tvReviewerName) {
    this.rootView = rootView;
    this.tvReview = tvReview;
    this.tvReviewerName = tvReviewerName;
  }

  /**
   * The review text is searched first. If it is missing, the lookup for the name never runs. i
   * keeps the last searched id, so the exception names the child that was absent. The root is cast
   * to LinearLayout only after both lookups succeed.
   */
  public static ReviewItemBinding bind(View rootView) {
    int i = R.id.tvReview;
    RenvoriaTextView tvReview = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
    if (tvReview != null) {
      i = R.id.tvReviewerName;
      RenvoriaTextView tvReviewerName = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
      if (tvReviewerName != null)
        return new ReviewItemBinding((LinearLayout)rootView, tvReview, tvReviewerName); 
    } 
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
