/*
 * Gives typed access to the child views of a course creator row. It has no inflate method, so
 * callers must pass bind a view that is already inflated. bind looks up five children by resource
 * id in a fixed order and stops at the first one it cannot find. It then either builds a binding
 * whose references are all final and non-null, or throws an exception naming the missing id.
 * getRoot returns the same view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CourseCreatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView courseActivitiesText;

  @NonNull
  public final ImageView creatorImage;

  @NonNull
  public final CardView creatorImageContainer;

  @NonNull
  public final RenvoriaTextView creatorNameText;

  @NonNull
  public final RenvoriaButton viewCourseButton;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private CourseCreatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView courseActivitiesText, @NonNull ImageView creatorImage,
      @NonNull CardView creatorImageContainer, @NonNull RenvoriaTextView creatorNameText,
      @NonNull RenvoriaButton viewCourseButton) {
    this.rootView = rootView;
    this.courseActivitiesText = courseActivitiesText;
    this.creatorImage = creatorImage;
    this.creatorImageContainer = creatorImageContainer;
    this.creatorNameText = creatorNameText;
    this.viewCourseButton = viewCourseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCreatorBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a check breaks out of the labeled block, id still
    // holds the first missing view's id. For example, if courseCreatorImage is absent, the break
    // happens with id set to R.id.courseCreatorImage and the later lookups never run.
    int id;
    missingId: {
      id = R.id.courseCreatorActivities;
      RenvoriaTextView courseActivitiesText = ViewBindings.findChildViewById(rootView, id);
      if (courseActivitiesText == null) {
        break missingId;
      }

      id = R.id.courseCreatorImage;
      ImageView creatorImage = ViewBindings.findChildViewById(rootView, id);
      if (creatorImage == null) {
        break missingId;
      }

      id = R.id.courseCreatorImageContainer;
      CardView creatorImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorImageContainer == null) {
        break missingId;
      }

      id = R.id.courseCreatorName;
      RenvoriaTextView creatorNameText = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameText == null) {
        break missingId;
      }

      id = R.id.viewCourseButton;
      RenvoriaButton viewCourseButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCourseButton == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CourseCreatorBinding((ConstraintLayout) rootView, courseActivitiesText,
          creatorImage, creatorImageContainer, creatorNameText, viewCourseButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, so a missing creator name view gives a message ending in id/courseCreatorName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
