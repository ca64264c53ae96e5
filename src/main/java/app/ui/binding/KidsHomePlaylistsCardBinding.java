/*
 * Binds the kids_home_playlists_card layout, a CardView root holding one AspectRatioImageView with
 * the ID image. inflate builds the tree unattached, adds it to the parent on request, and passes
 * the root to bind. bind throws a NullPointerException naming the ID if the image is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;

public final class KidsHomePlaylistsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AspectRatioImageView image;

  private KidsHomePlaylistsCardBinding(@NonNull CardView rootView,
      @NonNull AspectRatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsHomePlaylistsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the check below so that bind always receives the card root rather
    // than the parent.
    View root = inflater.inflate(R.layout.kids_home_playlists_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsHomePlaylistsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Built only after the image is found; a root that is not a CardView throws
      // ClassCastException here.
      return new KidsHomePlaylistsCardBinding((CardView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
