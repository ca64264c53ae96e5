/*
 * Binds the fragment_game_play layout, whose FrameLayout root holds one FrameLayout child with the
 * id game_content, into a holder; inflate creates the view tree and passes its root to bind, which
 * resolves that child or throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class GamePlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout gameContent;

  private GamePlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout gameContent) {
    this.rootView = rootView;
    this.gameContent = gameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_play, parent, false);
    if (attachToParent) {
      // addView on a null parent would throw, so a call with attachToParent set to true requires a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePlayBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.game_content;
      FrameLayout gameContent = ViewBindings.findChildViewById(rootView, id);
      if (gameContent == null) {
        break missingId;
      }

      return new GamePlayBinding((FrameLayout) rootView, gameContent);
    }
    // getResourceName returns the full package:type/entry form, so a missing game_content gives a
    // message that ends in "id/game_content" behind the app's package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
