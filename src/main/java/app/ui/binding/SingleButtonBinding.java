/*
 * Wraps a layout whose root is itself a button and exposes only that root; with no inflate method,
 * it is used only through bind on an already inflated view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class SingleButtonBinding implements ViewBinding {
  @NonNull
  private final RenvoriaButton rootView;

  private SingleButtonBinding(@NonNull RenvoriaButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RenvoriaButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtonBinding bind(@NonNull View rootView) {
    // This check makes a null root fail with the message rootView before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RenvoriaButton makes this cast throw ClassCastException.
    return new SingleButtonBinding((RenvoriaButton) rootView);
  }
}
