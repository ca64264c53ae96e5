/*
 * Binds a playlist icon item whose root is a CardView holding one ImageView. inflate creates it
 * detached, attaches it if asked, and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class PlaylistIconBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView icon;

  private PlaylistIconBinding(@NonNull CardView root, @NonNull ImageView icon) {
    this.root = root;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static PlaylistIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_playlist_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistIconBinding bind(@NonNull View rootView) {
    // With only one required child, bind checks it directly instead of using a labeled block. A
    // missing icon raises NullPointerException naming the id's resource name.
    int id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The CardView cast runs after the icon is found, so a root of a different type fails with
    // ClassCastException.
    return new PlaylistIconBinding((CardView) rootView, icon);
  }
}
