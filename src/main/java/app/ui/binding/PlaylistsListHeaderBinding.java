/*
 * Binds the item_playlists_list_header layout: a ConstraintLayout with add and search image
 * buttons, an animated avatar and a title. inflate builds it detached, or adds it to a given
 * parent. bind finds the four children by id in order and throws on the first one missing.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaCircularLottieView;

public final class PlaylistsListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id add, not addButton. A missing-view error for it names add.
   */
  @NonNull
  public final ImageView addButton;

  @NonNull
  public final RenvoriaCircularLottieView avatar;

  /**
   * Looked up under the id search. The field name adds the Button suffix.
   */
  @NonNull
  public final ImageView searchButton;

  /**
   * Declared as a plain TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView title;

  private PlaylistsListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull RenvoriaCircularLottieView avatar,
      @NonNull ImageView searchButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.avatar = avatar;
    this.searchButton = searchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that the header root, not parent, goes to bind. A true
    // flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playlists_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistsListHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing id kept for the error message.
    int id;
    missingId: {
      id = R.id.add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      RenvoriaCircularLottieView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast throws a ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new PlaylistsListHeaderBinding((ConstraintLayout) rootView, addButton, avatar,
          searchButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
