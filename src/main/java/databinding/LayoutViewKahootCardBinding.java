/*
 * Binds a card layout whose views are attached straight into a host view. inflate adds the
 * layout's children to the given parent, and bind then finds the twelve views by id inside that
 * parent. The stored root is therefore the host itself, typed as a plain View. All twelve lookups
 * must succeed or bind throws, naming the first missing id. After that the fields stay fixed for
 * the life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Content of RenvoriaAndCourseCardView, merged into the card itself.
 */
public final class LayoutViewKahootCardBinding implements ViewBinding {
  /**
   * This is the host view passed to inflate or bind, not a view from the layout, which is why it
   * is typed as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final MaterialCardView courseImageContainer;

  @NonNull
  public final FrameLayout flThumbnail;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final ImageView ivRestrictedIcon;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final RenvoriaTextView tvDescription;

  @NonNull
  public final RenvoriaTextView tvQuestionCount;

  @NonNull
  public final RenvoriaTextView tvSubtitle;

  @NonNull
  public final RenvoriaTextView tvTitle;

  @NonNull
  public final RenvoriaTextView tvTopLabel;

  /**
   * Private, so a binding exists only once bind has found all twelve views.
   */
  private LayoutViewKahootCardBinding(@NonNull View rootView, @NonNull ConstraintLayout clRoot,
      @NonNull MaterialCardView courseImageContainer, @NonNull FrameLayout flThumbnail,
      @NonNull ImageView ivCourseImage, @NonNull ImageView ivRestrictedIcon,
      @NonNull ImageView ivThumbnail, @NonNull ImageView ivTypeIcon,
      @NonNull RenvoriaTextView tvDescription, @NonNull RenvoriaTextView tvQuestionCount,
      @NonNull RenvoriaTextView tvSubtitle, @NonNull RenvoriaTextView tvTitle,
      @NonNull RenvoriaTextView tvTopLabel) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.courseImageContainer = courseImageContainer;
    this.flThumbnail = flThumbnail;
    this.ivCourseImage = ivCourseImage;
    this.ivRestrictedIcon = ivRestrictedIcon;
    this.ivThumbnail = ivThumbnail;
    this.ivTypeIcon = ivTypeIcon;
    this.tvDescription = tvDescription;
    this.tvQuestionCount = tvQuestionCount;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewKahootCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because the layout cannot be attached without a parent. The exception
    // names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become parent's
    // children and bind runs on parent itself.
    inflater.inflate(R.layout.layout_view_renvoria_card, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewKahootCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the order of the fields, and the first null ends the block with id still
    // holding that view's id.
    missingId: {
      id = R.id.clRoot;
      // If the layout were inflated twice into one parent, each id would appear twice, and each
      // lookup would return the match in the earliest child.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.courseImageContainer;
      MaterialCardView courseImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseImageContainer == null) {
        break missingId;
      }

      id = R.id.flThumbnail;
      FrameLayout flThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnail == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      ImageView ivCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.ivRestrictedIcon;
      ImageView ivRestrictedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRestrictedIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivTypeIcon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      RenvoriaTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvQuestionCount;
      RenvoriaTextView tvQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      RenvoriaTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      RenvoriaTextView tvTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any host view type that holds these children can be
      // bound.
      return new LayoutViewKahootCardBinding(rootView, clRoot, courseImageContainer, flThumbnail,
          ivCourseImage, ivRestrictedIcon, ivThumbnail, ivTypeIcon, tvDescription, tvQuestionCount,
          tvSubtitle, tvTitle, tvTopLabel);
    }
    // Reached only through a break. For example, a layout without tvTopLabel gets here after the
    // eleven earlier lookups succeed, with id set to R.id.tvTopLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
