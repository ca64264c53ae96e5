/*
 * Holds typed references to the views of the game_mode_course_layout layout, whose root is a
 * CoordinatorLayout. Both inflate overloads create that layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order, wraps two of those children in their own
 * nested bindings, and builds an instance only when every lookup succeeds. Otherwise the first id
 * not found is turned into its resource name and reported in a NullPointerException, so a partly
 * filled binding is never returned. All fields are final and are set once in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

public final class GameModeCourseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding over the included child, not the view itself; that child's views are
   * reached through the nested binding's own fields.
   */
  @NonNull
  public final ImageTitleSubtitleBinding assignCourseView;

  /**
   * Is not looked up by id: bind casts the root itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final GameModeViewsBinding groupedItemsLayout;

  @NonNull
  public final ImageTitleSubtitleBinding hostCourseView;

  @NonNull
  public final NestedScrollView nestedScroll;

  private GameModeCourseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageTitleSubtitleBinding assignCourseView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull GameModeViewsBinding groupedItemsLayout,
      @NonNull ImageTitleSubtitleBinding hostCourseView, @NonNull NestedScrollView nestedScroll) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.assignCourseView = assignCourseView;
    this.coordinatorLayout = coordinatorLayout;
    this.groupedItemsLayout = groupedItemsLayout;
    this.hostCourseView = hostCourseView;
    this.nestedScroll = nestedScroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameModeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is not attached, and any layout_ attributes on it
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameModeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs; with true it would return the parent instead. A non-null parent still supplies the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.game_mode_course_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameModeCourseBinding bind(@NonNull View rootView) {
    // The id of the first missing required child is kept for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the views below rootView, never rootView itself. A view that
      // has this id but is of another type fails with ClassCastException at this assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.assignCourseView;
      View assignCourseView = ViewBindings.findChildViewById(rootView, id);
      if (assignCourseView == null) {
        break missingId;
      }
      // Is bound immediately, so anything the nested bind throws surfaces before
      // groupedItemsLayout and the later ids are checked.
      ImageTitleSubtitleBinding binding_assignCourseView = ImageTitleSubtitleBinding.bind(assignCourseView);

      // Throws ClassCastException if the root is not a CoordinatorLayout. Because the cast comes
      // after the first two lookups, a missing appBar or assignCourseView is reported before a
      // wrong root type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.groupedItemsLayout;
      View groupedItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupedItemsLayout == null) {
        break missingId;
      }
      GameModeViewsBinding binding_groupedItemsLayout = GameModeViewsBinding.bind(groupedItemsLayout);

      id = R.id.hostCourseView;
      View hostCourseView = ViewBindings.findChildViewById(rootView, id);
      if (hostCourseView == null) {
        break missingId;
      }
      ImageTitleSubtitleBinding binding_hostCourseView = ImageTitleSubtitleBinding.bind(hostCourseView);

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      return new GameModeCourseBinding((CoordinatorLayout) rootView, appBar, binding_assignCourseView,
          coordinatorLayout, binding_groupedItemsLayout, binding_hostCourseView, nestedScroll);
    }
    // Is reached only through a break, so id holds the child that failed. For example, with appBar
    // present but assignCourseView absent, id is R.id.assignCourseView and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
