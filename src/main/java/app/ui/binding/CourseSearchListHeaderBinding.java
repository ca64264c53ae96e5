/*
 * Wraps the course_search_list_header_layout tree in typed fields; its root is a LinearLayout
 * holding a list, two title containers and four stroke text views. inflate creates the tree and
 * hands it to bind. bind resolves each child by id in a fixed order and throws on the first one
 * that is absent. The root is kept twice: as the private root returned by getRoot and as the
 * public rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class CourseSearchListHeaderBinding implements ViewBinding {
  private final LinearLayout root;

  public final RecyclerView courseSearchList;

  /**
   * Same object as root. bind casts rootView for both because the child lookup never returns the
   * root itself.
   */
  public final LinearLayout rootLayout;

  public final LinearLayout coursesTitleContainer;

  public final RenvoriaStrokeTextView coursesTitleTag;

  public final LinearLayout kahootsTitleContainer;

  public final RenvoriaStrokeTextView kahootsTitleTag;

  public final RenvoriaStrokeTextView seeAllCoursesTitleTag;

  public final RenvoriaStrokeTextView seeAllKahootsTitleTag;

  private CourseSearchListHeaderBinding(LinearLayout root,
      RecyclerView courseSearchList, LinearLayout rootLayout,
      LinearLayout coursesTitleContainer, RenvoriaStrokeTextView coursesTitleTag,
      LinearLayout kahootsTitleContainer, RenvoriaStrokeTextView kahootsTitleTag,
      RenvoriaStrokeTextView seeAllCoursesTitleTag,
      RenvoriaStrokeTextView seeAllKahootsTitleTag) {
    this.root = root;
    this.courseSearchList = courseSearchList;
    this.rootLayout = rootLayout;
    this.coursesTitleContainer = coursesTitleContainer;
    this.coursesTitleTag = coursesTitleTag;
    this.kahootsTitleContainer = kahootsTitleContainer;
    this.kahootsTitleTag = kahootsTitleTag;
    this.seeAllCoursesTitleTag = seeAllCoursesTitleTag;
    this.seeAllKahootsTitleTag = seeAllKahootsTitleTag;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static CourseSearchListHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.course_search_list_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CourseSearchListHeaderBinding bind(View rootView) {
    int id;
    // id is set before each lookup and left untouched on failure. Breaking out of the block
    // therefore reaches the error path with the id of the first missing view, such as
    // coursesTitleTag when only that one is absent.
    missingId: {
      id = R.id.courseSearchList;
      // This lookup comes before the cast. A rootView that is not a ViewGroup yields null here and
      // is reported as a missing courseSearchList, not as a ClassCastException.
      RecyclerView courseSearchList = ViewBindings.findChildViewById(rootView, id);
      if (courseSearchList == null) {
        break missingId;
      }

      // Cast from the root because findChildViewById only searches its descendants. A ViewGroup
      // root of another class passes the first lookup and throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.coursesTitleContainer;
      LinearLayout coursesTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursesTitleContainer == null) {
        break missingId;
      }

      id = R.id.coursesTitleTag;
      RenvoriaStrokeTextView coursesTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (coursesTitleTag == null) {
        break missingId;
      }

      id = R.id.kahootsTitleContainer;
      LinearLayout kahootsTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (kahootsTitleContainer == null) {
        break missingId;
      }

      id = R.id.kahootsTitleTag;
      RenvoriaStrokeTextView kahootsTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (kahootsTitleTag == null) {
        break missingId;
      }

      id = R.id.seeAllCoursesTitleTag;
      RenvoriaStrokeTextView seeAllCoursesTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (seeAllCoursesTitleTag == null) {
        break missingId;
      }

      id = R.id.seeAllKahootsTitleTag;
      RenvoriaStrokeTextView seeAllKahootsTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (seeAllKahootsTitleTag == null) {
        break missingId;
      }

      // Argument order must match the constructor, where several parameters share the stroke text
      // view type.
      return new CourseSearchListHeaderBinding((LinearLayout) rootView, courseSearchList, rootLayout,
          coursesTitleContainer, coursesTitleTag, kahootsTitleContainer, kahootsTitleTag,
          seeAllCoursesTitleTag, seeAllKahootsTitleTag);
    }
    // The numeric id is turned into its full resource name for the message; getResourceName throws
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
