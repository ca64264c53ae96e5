package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binding for a layout whose single view is the root RenvoriaTextView. It has no children to look
 * up.
 */
public final class PlaylistAssignmentHeaderBinding implements ViewBinding {
  @NonNull
  private final RenvoriaTextView rootView;

  private PlaylistAssignmentHeaderBinding(@NonNull RenvoriaTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RenvoriaTextView getRoot() {
    return rootView;
  }

  /**
   * addView throws a NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static PlaylistAssignmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_playlist_assigment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, the explicit null check is the only guard on rootView.
   */
  @NonNull
  public static PlaylistAssignmentHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RenvoriaTextView.
    return new PlaylistAssignmentHeaderBinding((RenvoriaTextView) rootView);
  }
}
