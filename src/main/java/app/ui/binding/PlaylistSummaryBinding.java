/*
 * Gives typed access to the playlist summary screen: a close control wrapped in its own
 * FrameRootBinding, a content recycler and two share controls. inflate builds the tree and passes
 * the root to bind. bind resolves children in a fixed order, builds the nested binding, and either
 * constructs the object or throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class PlaylistSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the close_button view, not the view itself.
   */
  @NonNull
  public final FrameRootBinding closeButton;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final RenvoriaButton sharePlaylistButton;

  @NonNull
  public final CardView shareWithOthersButton;

  private PlaylistSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameRootBinding closeButton, @NonNull RecyclerView content,
      @NonNull RenvoriaButton sharePlaylistButton, @NonNull CardView shareWithOthersButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.sharePlaylistButton = sharePlaylistButton;
    this.shareWithOthersButton = shareWithOthersButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attachment is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_playlist_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      // Looked up as a plain View because only the FrameRootBinding built from it on the next line
      // is kept.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The sub-binding is built before the later lookups, so it is created even when a view
      // checked afterwards turns out to be missing and bind throws.
      FrameRootBinding bindingCloseButton = FrameRootBinding.bind(closeButton);

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.share_playlist_button;
      RenvoriaButton sharePlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePlaylistButton == null) {
        break missingId;
      }

      id = R.id.share_with_others_button;
      // The share-with-others control is a CardView, not a RenvoriaButton, so callers handle it as a
      // card.
      CardView shareWithOthersButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWithOthersButton == null) {
        break missingId;
      }

      return new PlaylistSummaryBinding((ConstraintLayout) rootView, bindingCloseButton, content,
          sharePlaylistButton, shareWithOthersButton);
    }
    // id names the lookup that broke out, so the message reports only the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
