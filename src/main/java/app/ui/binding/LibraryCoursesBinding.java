/*
 * Binds the fragment_library_courses layout: an app bar, a courses list, an empty-state subtree
 * and a progress bar under a constraint-layout root. The one-argument inflate calls the
 * three-argument form with no parent; that form inflates, attaches if asked, then calls bind. bind
 * finds the children by id, wraps the empty-state view in its own binding, and throws naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar;

public final class LibraryCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RenvoriaAppBar appBar;

  @NonNull
  public final RecyclerView coursesList;

  /**
   * This is a nested binding for the empty-state subtree, not the view itself; the views inside it
   * are reached through it.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar loader;

  private LibraryCoursesBinding(@NonNull ConstraintLayout root, @NonNull RenvoriaAppBar appBar,
      @NonNull RecyclerView coursesList, @NonNull EmptyStateBinding emptyState,
      @NonNull ConstraintLayout container, @NonNull ProgressBar loader) {
    this.root = root;
    this.appBar = appBar;
    this.coursesList = coursesList;
    this.emptyState = emptyState;
    this.container = container;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LibraryCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_library_courses, parent, false);
    // Passing true with a null parent throws at addView; the one-argument inflate always passes
    // false, so it never takes this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCoursesBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      RenvoriaAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.coursesList;
      RecyclerView coursesList = ViewBindings.findChildViewById(rootView, id);
      if (coursesList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind runs right after the empty-state view is found and before the loader
      // lookup, so it finishes before later children are checked.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      // container is the root itself. The cast throws ClassCastException for a root of another
      // type, before the loader is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new LibraryCoursesBinding((ConstraintLayout) rootView, appBar, coursesList,
          binding_emptyState, container, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
