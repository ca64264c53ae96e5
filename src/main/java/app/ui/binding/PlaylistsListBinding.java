/*
 * Gives typed access to the fragment_playlists_list layout under a FrameLayout root: a container,
 * a RecyclerView, a search field and a header. The header is a separately bound included layout,
 * so its field is a KidsToolbarBinding rather than a view. inflate creates the tree and passes it
 * to bind, which checks the children in order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;

public final class PlaylistsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Only located here; this class sets no adapter or layout manager on it, so the holder of the
   * binding must.
   */
  @NonNull
  public final RecyclerView elements;

  @NonNull
  public final KidsToolbarBinding header;

  @NonNull
  public final RenvoriaEditText searchField;

  private PlaylistsListBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView elements, @NonNull KidsToolbarBinding header,
      @NonNull RenvoriaEditText searchField) {
    this.rootView = rootView;
    this.container = container;
    this.elements = elements;
    this.header = header;
    this.searchField = searchField;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself, which is what bind needs; with
    // attachToParent true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_playlists_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.elements;
      RecyclerView elements = ViewBindings.findChildViewById(rootView, id);
      if (elements == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the null check above, so KidsToolbarBinding.bind is never handed null from
      // here, and the stored field is the nested binding, not the raw view.
      KidsToolbarBinding binding_header = KidsToolbarBinding.bind(header);

      // The resource id is search_field while the field is searchField, so an error for this view
      // names search_field.
      id = R.id.search_field;
      RenvoriaEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      return new PlaylistsListBinding((FrameLayout) rootView, container, elements, binding_header,
          searchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
