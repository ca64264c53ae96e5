/*
 * Inflates the training content screen and holds its ConstraintLayout root with four required
 * children: an empty-state FrameLayout, a RenvoriaAppBar, a DirectionalRecyclerView and a
 * SwipeRefreshLayout. inflate creates the tree detached, attaches it on request and runs bind.
 * bind resolves the four children in order and throws a NullPointerException naming the first
 * missing id, so a returned binding has all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.DirectionalRecyclerView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar;

public final class TrainingContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final RenvoriaAppBar renvoriaAppBar;

  @NonNull
  public final DirectionalRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  private TrainingContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull RenvoriaAppBar renvoriaAppBar,
      @NonNull DirectionalRecyclerView list, @NonNull SwipeRefreshLayout swipeToRefreshLayout) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.renvoriaAppBar = renvoriaAppBar;
    this.list = list;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps root bound to this layout's root, not to parent,
    // which is the view bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.fragment_training_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingContentBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaAppBar;
      RenvoriaAppBar renvoriaAppBar = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaAppBar == null) {
        break missingId;
      }

      // The search covers every view below the root, so list is found at any depth, for example
      // inside swipeToRefreshLayout.
      id = R.id.list;
      DirectionalRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshLayout;
      SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last and throws ClassCastException for any other root
      // type.
      return new TrainingContentBinding((ConstraintLayout) rootView, emptyContainer, renvoriaAppBar,
          list, swipeToRefreshLayout);
    }
    // Only the id of the lookup that failed is reported; later children are not checked, so
    // several missing views show up one at a time across runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
