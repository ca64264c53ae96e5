/*
 * Binds the purchased courses list item: a divider view, an included header wrapped as a
 * CourseCreatorBinding, and a RecyclerView. inflate creates the tree and hands it to bind. bind
 * checks the three children in that order and raises a NullPointerException naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

public final class PurchasedCoursesListItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so bind checks only that a view with this id exists, whatever its class.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding for the included header, so its inner views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final CourseCreatorBinding headerItem;

  @NonNull
  public final RecyclerView list;

  private PurchasedCoursesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull CourseCreatorBinding headerItem,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerItem = headerItem;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static PurchasedCoursesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchased_courses_list_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedCoursesListItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerItem;
      View headerItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }
      // This is built before list is looked up, so the call has already run even when list turns
      // out to be missing.
      CourseCreatorBinding binding_headerItem = CourseCreatorBinding.bind(headerItem);

      id = R.id.list;
      RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children pass; another root type
      // throws ClassCastException here.
      return new PurchasedCoursesListItemBinding((ConstraintLayout) rootView, divider,
          binding_headerItem, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
