/*
 * Connects an image plus title and subtitle layout to a binding. It has no inflate method, so the
 * caller provides the root to bind. bind looks up the image, subtitle and title by id in that
 * order, uses the root itself for layout, and throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ImageTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Filled with the root view rather than a looked-up child, so it is the same ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RenvoriaTextView subtitle;

  @NonNull
  public final RenvoriaTextView title;

  private ImageTitleSubtitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout layout, @NonNull RenvoriaTextView subtitle,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleSubtitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Image comes first, so a missing image is reported ahead of any missing text view.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.image);
      if (image == null) {
        break missingId;
      }

      // The root is taken directly and cannot be missing; id still holds the image id at this
      // point, but no break can happen here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      RenvoriaTextView subtitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root appears twice in the arguments, as root and as layout.
      return new ImageTitleSubtitleBinding((ConstraintLayout) rootView, image, layout, subtitle,
          title);
    }
    // The resolved resource name is whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
