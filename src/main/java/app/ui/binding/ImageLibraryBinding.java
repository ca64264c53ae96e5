/*
 * Gives typed access to the image library screen: a progress bar, a recycler for results and a
 * search error view, plus the root itself as container. Both inflate overloads feed the inflated
 * root to bind, which resolves the children in order and throws with the resource name of the
 * first one that is missing.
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

import no.ixbevan.renvoria.android.creator.imagelibrary.SearchErrorView;

public final class ImageLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the same ConstraintLayout as rootView; it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final SearchErrorView searchErrorView;

  private ImageLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout container, @NonNull RecyclerView imageRecycler,
      @NonNull SearchErrorView searchErrorView) {
    this.rootView = rootView;
    this.progress = progress;
    this.container = container;
    this.imageRecycler = imageRecycler;
    this.searchErrorView = searchErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout params are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageLibraryProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast sits between lookups, so a non-ConstraintLayout root throws ClassCastException
      // after the progress bar is found but before the recycler or error view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageRecyclerView;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.searchErrorView;
      SearchErrorView searchErrorView = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorView == null) {
        break missingId;
      }

      return new ImageLibraryBinding((ConstraintLayout) rootView, progress, container,
          imageRecycler, searchErrorView);
    }
    // Error path shared by all three lookups. id holds whichever one broke out, for example
    // imageRecyclerView when only the recycler is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
