/*
 * Binds an existing tree holding a game character view and a content view, found by the IDs
 * character_view and content_view under the supplied root. Only bind exists, so the caller
 * inflates, and the root is kept uncast as a View.
 */
package ui.binding;

import android.view.View;

import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class GameCharacterBinding implements ViewBinding {
  private final View rootView;

  public final RenvoriaGameCharacterView characterView;

  public final View contentView;

  private GameCharacterBinding(View rootView, RenvoriaGameCharacterView characterView,
      View contentView) {
    this.rootView = rootView;
    this.characterView = characterView;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GameCharacterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.character_view;
      RenvoriaGameCharacterView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.content_view;
      // Typed as plain View, so any view carrying this ID is accepted; only the character view
      // lookup above can fail on a type mismatch.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new GameCharacterBinding(rootView, characterView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
