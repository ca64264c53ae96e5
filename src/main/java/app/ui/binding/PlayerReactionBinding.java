/*
 * Binds an already inflated player reaction view. bind finds the avatar image, reaction image and
 * username text by id, casts the root to ConstraintLayout and stores all four in final fields.
 * There is no inflate method, so the caller inflates the layout and passes its root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlayerReactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ShapeableImageView reactionImage;

  @NonNull
  public final RenvoriaTextView usernameText;

  private PlayerReactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull ShapeableImageView reactionImage,
      @NonNull RenvoriaTextView usernameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.reactionImage = reactionImage;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerReactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.reaction_image_view;
      ShapeableImageView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      id = R.id.username_text_view;
      RenvoriaTextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      return new PlayerReactionBinding((ConstraintLayout) rootView, avatarImage, reactionImage,
          usernameText);
    }
    // Reached only through a break, when id holds the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
