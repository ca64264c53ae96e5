/*
 * Connects the kids learning apps bottom sheet layout, a NestedScrollView root holding a
 * RecyclerView, to a typed binding. The inflate overloads create the layout and pass its root to
 * bind. bind uses the root as scrollRoot and finds the RecyclerView by id, returning the binding
 * or throwing with that id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class KidsLearningsAppsSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Not a separate child: bind sets it to the root view, so it is the same NestedScrollView that
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  /**
   * The list inside the sheet; adapters and layout managers are set by callers, since this class
   * only holds the reference.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private KidsLearningsAppsSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollRoot, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.scrollRoot = scrollRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsLearningsAppsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent-less form inflates without layout params from a container and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsLearningsAppsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens separately below,
    // and requires a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_kids_learnings_apps_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static KidsLearningsAppsSheetBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root is used directly, so it cannot be missing; a root that is not a NestedScrollView
      // fails here with ClassCastException.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      // This is the only lookup that can fail, so a thrown message here always names recyclerView.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root goes in as both root and scrollRoot.
      return new KidsLearningsAppsSheetBinding((NestedScrollView) rootView, scrollRoot,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
