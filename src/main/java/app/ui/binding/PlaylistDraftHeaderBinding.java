/*
 * Binds the item_playlists_list_draft_header layout: a ConstraintLayout root with an expand button
 * image and a message text view. inflate creates the tree unattached, adds it to the parent on
 * request, and passes the root to bind. bind requires both children and throws a
 * NullPointerException naming whichever ID is found missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class PlaylistDraftHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView message;

  private PlaylistDraftHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDraftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off means the call returns the header's own root, never the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_playlists_list_draft_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDraftHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new PlaylistDraftHeaderBinding((ConstraintLayout) rootView, expandButton, message);
    }
    // If the expand button is missing, the message view is never looked up, so only the first
    // missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
