/*
 * Binds an existing tree with a game character view and a RenvoriaTextView, found by
 * character_view and character_text. The caller provides the already inflated root, which is
 * stored as a plain View.
 */
package ui.binding;

import android.view.View;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class GameCharacterTextBinding implements ViewBinding {
  private final View rootView;

  public final RenvoriaGameCharacterView characterView;

  public final RenvoriaTextView textView;

  private GameCharacterTextBinding(View rootView, RenvoriaGameCharacterView characterView,
      RenvoriaTextView textView) {
    this.rootView = rootView;
    this.characterView = characterView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GameCharacterTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.character_view;
      // The generic lookup's result is cast to the declared type here, so a view with this ID but
      // of another class throws ClassCastException rather than yielding null.
      RenvoriaGameCharacterView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.character_text;
      RenvoriaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GameCharacterTextBinding(rootView, characterView, textView);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
