/*
 * Binds an existing view tree whose root ConstraintLayout contains a background view, a top shadow
 * view, a text view and a button. Callers inflate the layout themselves and call bind, which
 * resolves the four children by ID. bind throws a NullPointerException naming the first child it
 * cannot find. The root is also exposed as the public layout field, so layout and getRoot return
 * the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlayerLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final RenvoriaButton playerLimitButton;

  /**
   * Assigned from the root during bind rather than looked up, so it can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View topShadow;

  @NonNull
  public final RenvoriaTextView tvText;

  /**
   * Only bind creates instances, passing views it has already checked for null.
   */
  private PlayerLimitBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull RenvoriaButton playerLimitButton, @NonNull ConstraintLayout layout,
      @NonNull View topShadow, @NonNull RenvoriaTextView tvText) {
    this.rootView = rootView;
    this.background = background;
    this.playerLimitButton = playerLimitButton;
    this.layout = layout;
    this.topShadow = topShadow;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.playerLimitButton;
      RenvoriaButton playerLimitButton = ViewBindings.findChildViewById(rootView, id);
      if (playerLimitButton == null) {
        break missingId;
      }

      // This cast sits between lookups, so a missing background or button is reported before a
      // wrong root class would throw ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.topShadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tvText;
      RenvoriaTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast here repeats the one stored in layout and cannot fail at this point.
      return new PlayerLimitBinding((ConstraintLayout) rootView, background, playerLimitButton,
          layout, topShadow, tvText);
    }
    // Turns the ID of the failed lookup, still held in id after the break, into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
