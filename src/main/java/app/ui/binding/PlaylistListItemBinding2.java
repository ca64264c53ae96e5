/*
 * Binds the item_playlist_list_playlist layout, a CardView root with an image, two styled text
 * views, and a status area with its own text and frame layouts. inflate builds the layout without
 * attaching it, adds it to parent only on request, and calls bind. bind checks six ids in order
 * and throws naming the first missing one. Otherwise the private constructor fixes the found views
 * in final fields for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlaylistListItemBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RenvoriaTextView description;

  /**
   * overlay and statusBackground share the FrameLayout type and sit next to each other in the
   * constructor. Swapping their arguments would still compile but would assign each view to the
   * wrong field.
   */
  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout statusBackground;

  /**
   * A plain TextView, unlike description and title. If the layout places a view of another class
   * at status_text, the assignment in bind throws ClassCastException instead of taking the
   * missing-id path.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final RenvoriaTextView title;

  private PlaylistListItemBinding2(@NonNull CardView rootView, @NonNull ImageView coverImage,
      @NonNull RenvoriaTextView description, @NonNull FrameLayout overlay,
      @NonNull FrameLayout statusBackground, @NonNull TextView statusText,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.description = description;
    this.overlay = overlay;
    this.statusBackground = statusBackground;
    this.statusText = statusText;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root layout params of the parent's type without attaching it. Attaching
    // happens only through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_playlist_list_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistListItemBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks to the throw after this block. If both overlay and title are missing,
    // the message names overlay, because it is checked first.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.description;
      RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.status_background;
      FrameLayout statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all six lookups
      // have passed.
      return new PlaylistListItemBinding2((CardView) rootView, coverImage, description, overlay,
          statusBackground, statusText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
