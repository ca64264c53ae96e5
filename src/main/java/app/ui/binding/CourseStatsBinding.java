/*
 * Binds a stats layout whose root must itself be a ConstraintLayout. It exposes that root twice,
 * as rootView and as container, along with a horizontal RecyclerView and the two divider views
 * around it. Only a bind method exists, so the layout has to be inflated elsewhere and passed in.
 * bind casts the root first, then looks up the three children in order, and builds the binding
 * only when all three are present.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class CourseStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView courseStatsHorizontalRv;

  @NonNull
  public final View horizontalScrollDividerBottom;

  @NonNull
  public final View horizontalScrollDividerTop;

  private CourseStatsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView courseStatsHorizontalRv,
      @NonNull View horizontalScrollDividerBottom, @NonNull View horizontalScrollDividerTop) {
    this.rootView = rootView;
    this.container = container;
    this.courseStatsHorizontalRv = courseStatsHorizontalRv;
    this.horizontalScrollDividerBottom = horizontalScrollDividerBottom;
    this.horizontalScrollDividerTop = horizontalScrollDividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseStatsBinding bind(@NonNull View rootView) {
    // The root doubles as the container field. If the root is not a ConstraintLayout, this cast
    // throws ClassCastException before any child lookup runs.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // On a failed lookup, break leaves id set to the ID that was missing. For example, if
    // horizontalScrollDividerBottom is absent, id stays R.id.horizontalScrollDividerBottom and
    // that name goes into the exception.
    missingId: {
      id = R.id.courseStatsHorizontalRv;
      RecyclerView courseStatsHorizontalRv = ViewBindings.findChildViewById(rootView, id);
      if (courseStatsHorizontalRv == null) {
        break missingId;
      }

      id = R.id.horizontalScrollDividerBottom;
      View horizontalScrollDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollDividerBottom == null) {
        break missingId;
      }

      id = R.id.horizontalScrollDividerTop;
      View horizontalScrollDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollDividerTop == null) {
        break missingId;
      }

      return new CourseStatsBinding((ConstraintLayout) rootView, container, courseStatsHorizontalRv,
          horizontalScrollDividerBottom, horizontalScrollDividerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
