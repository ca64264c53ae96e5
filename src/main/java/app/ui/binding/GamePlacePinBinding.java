/*
 * Binds the game place pin layout: an icon, a text view and a blurred background behind the text,
 * all children of a ConstraintLayout root that is also exposed as container. inflate creates the
 * root detached, adds it to the given parent if asked, and passes it to bind. bind resolves the
 * children in a fixed order and throws NullPointerException naming the first absent id, so every
 * field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GamePlacePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView placePinIcon;

  @NonNull
  public final RenvoriaTextView placePinText;

  @NonNull
  public final BlurView placePinTextBackground;

  private GamePlacePinBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView placePinIcon, @NonNull RenvoriaTextView placePinText,
      @NonNull BlurView placePinTextBackground) {
    this.rootView = rootView;
    this.container = container;
    this.placePinIcon = placePinIcon;
    this.placePinText = placePinText;
    this.placePinTextBackground = placePinTextBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePlacePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // the explicit addView below attaches it only when the caller asked, and a true flag then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.game_place_pin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePlacePinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.placePinIcon;
      ImageView placePinIcon = ViewBindings.findChildViewById(rootView, id);
      if (placePinIcon == null) {
        break missingId;
      }

      // The root is reused as container with no lookup; this step sits between the icon and text
      // lookups but does not change which missing id gets reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.placePinText;
      RenvoriaTextView placePinText = ViewBindings.findChildViewById(rootView, id);
      if (placePinText == null) {
        break missingId;
      }

      id = R.id.placePinTextBackground;
      BlurView placePinTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (placePinTextBackground == null) {
        break missingId;
      }

      return new GamePlacePinBinding((ConstraintLayout) rootView, container, placePinIcon,
          placePinText, placePinTextBackground);
    }
    // For example, if the icon and text are found but the background is not, id holds the
    // background id and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
