/*
 * Binds the fragment_playlist_assignment layout into a holder that exposes a nested
 * FrameRootBinding for the close button, a RecyclerView of profiles and a share button. inflate
 * builds the tree and calls bind. bind finds close_button, wraps it with FrameRootBinding.bind,
 * then finds profiles and share_button, throwing on the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class PlaylistAssignmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, built over the view found under close_button.
   */
  @NonNull
  public final FrameRootBinding closeButton;

  @NonNull
  public final RecyclerView profiles;

  @NonNull
  public final RenvoriaButton shareButton;

  private PlaylistAssignmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameRootBinding closeButton, @NonNull RecyclerView profiles,
      @NonNull RenvoriaButton shareButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.profiles = profiles;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playlist_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistAssignmentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close_button;
      // Fetched as a plain View because it is only handed to FrameRootBinding.bind. That call runs
      // before profiles and share_button are looked up, so any exception it throws propagates
      // ahead of their checks.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      FrameRootBinding binding_closeButton = FrameRootBinding.bind(closeButton);

      id = R.id.profiles;
      RecyclerView profiles = ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      id = R.id.share_button;
      RenvoriaButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails with
      // ClassCastException.
      return new PlaylistAssignmentBinding((ConstraintLayout) rootView, binding_closeButton,
          profiles, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
