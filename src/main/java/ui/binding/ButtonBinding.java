/*
 * Binds a layout that consists of a single button as its root, handing the same view back through
 * getRoot and the button field; inflate creates the view and passes it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class ButtonBinding implements ViewBinding {
  private final RenvoriaButton rootView;

  /**
   * Holds the same object as rootView, set from one cast in bind.
   */
  public final RenvoriaButton button;

  private ButtonBinding(RenvoriaButton rootView, RenvoriaButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public RenvoriaButton getRoot() {
    return rootView;
  }

  /**
   * No child lookup is done; a null root is rejected explicitly, and a root that is not a
   * RenvoriaButton throws ClassCastException.
   */
  public static ButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RenvoriaButton button = (RenvoriaButton) rootView;
    return new ButtonBinding(button, button);
  }

  public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params; addView runs
    // afterwards only when attachToParent is true, and bind runs either way.
    View root = inflater.inflate(R.layout.button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
