package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The toolbar included in the game joining screen; only its root is read.
 */
public final class GameToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GameToolbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new GameToolbarBinding(rootView);
  }
}
