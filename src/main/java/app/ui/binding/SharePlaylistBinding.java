/*
 * Binds the fragment_share_playlist layout, a LinearLayout holding a done button, a more-options
 * text view and an included block bound by ShareDialogContentBinding. inflate creates the tree
 * unattached, optionally adds it to the parent, and calls bind. bind looks up the two direct
 * children and the included block's root by ID, then binds that block with its own binding class.
 * A missing ID at this level raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SharePlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton done;

  @NonNull
  public final RenvoriaTextView moreOptions;

  /**
   * A nested binding rather than a view; callers reach the included block's views through it.
   */
  @NonNull
  public final ShareDialogContentBinding shareRenvoriaDialogContent;

  private SharePlaylistBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaButton done,
      @NonNull RenvoriaTextView moreOptions,
      @NonNull ShareDialogContentBinding shareRenvoriaDialogContent) {
    this.rootView = rootView;
    this.done = done;
    this.moreOptions = moreOptions;
    this.shareRenvoriaDialogContent = shareRenvoriaDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePlaylistBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves the failing ID here for the error message.
    int id;
    missingId: {
      id = R.id.done;
      RenvoriaButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      RenvoriaTextView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.shareRenvoriaDialogContent;
      // Fetched as a plain View because only its presence is checked here; its structure is left
      // to the nested bind on the next line.
      View shareRenvoriaDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (shareRenvoriaDialogContent == null) {
        break missingId;
      }
      // Any exception thrown by this nested call propagates out of this method unchanged instead
      // of going through the missing-ID message below.
      ShareDialogContentBinding binding_shareRenvoriaDialogContent = ShareDialogContentBinding.bind(shareRenvoriaDialogContent);

      // The root is cast last, after all three lookups and the nested bind have succeeded.
      return new SharePlaylistBinding((LinearLayout) rootView, done, moreOptions,
          binding_shareRenvoriaDialogContent);
    }
    // Covers only the three IDs looked up directly in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
