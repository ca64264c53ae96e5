/*
 * Binds an already inflated tree whose root must be a ConstraintLayout, exposing an image, a
 * button, a text view and the root again as container. With no inflate method here, the caller
 * inflates and passes the root to bind, which throws with the first missing id in lookup order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; it is taken by casting the root, not found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaButton settingsButton;

  @NonNull
  public final RenvoriaTextView text;

  private ImageTextButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull RenvoriaButton settingsButton,
      @NonNull RenvoriaTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.settingsButton = settingsButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast after only the image check: if the image exists but the root is not a
      // ConstraintLayout, a ClassCastException is thrown here before settings_button or text is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.settings_button;
      // Filled from R.id.settings_button, an id spelled differently from the field name.
      RenvoriaButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.text;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageTextButtonBinding((ConstraintLayout) rootView, image, container,
          settingsButton, text);
    }
    // Example: image and settings_button are found but text is not, so the message names
    // R.id.text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
