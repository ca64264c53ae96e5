/*
 * Wraps kids_home_no_playlists_card, whose root is a CardView, exposing a guideline, an image and
 * a text view as typed fields. inflate builds the tree and hands its root to bind, which finds the
 * three children in order and throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KidsHomeNoPlaylistsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Guideline inside the card, found by ID beneath the root in the same way as
   * the two content views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final RenvoriaTextView text;

  private KidsHomeNoPlaylistsCardBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull AspectRatioImageView image, @NonNull RenvoriaTextView text) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsHomeNoPlaylistsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the addView below attaches it when
    // asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.kids_home_no_playlists_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsHomeNoPlaylistsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a CardView; this cast runs only after all three children were found.
      return new KidsHomeNoPlaylistsCardBinding((CardView) rootView, guideline, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
