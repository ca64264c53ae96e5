/*
 * Binds a help-item layout rooted at a ConstraintLayout to typed fields for its icon, title and
 * description. inflate builds the view tree detached, adds it to parent if asked, and relies on
 * bind to resolve the three children by id before the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameModeHelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RenvoriaTextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RenvoriaTextView titleText;

  private GameModeHelpItemBinding(@NonNull ConstraintLayout root,
      @NonNull RenvoriaTextView descriptionText, @NonNull ImageView icon,
      @NonNull RenvoriaTextView titleText) {
    this.root = root;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameModeHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so bind receives this layout's own root. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.game_mode_help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameModeHelpItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in the order description, icon, title, and id keeps the last one tried. If icon
    // and title are both missing, the exception names only icon.
    missingId: {
      id = R.id.description;
      RenvoriaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById returns whatever view carries the id. If it is not an ImageView, the
      // assignment throws ClassCastException instead of taking the missing-id path.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GameModeHelpItemBinding((ConstraintLayout) rootView, descriptionText, icon,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
