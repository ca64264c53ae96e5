/*
 * Wraps a layout whose root view is itself the aligned button, so the binding exposes one view
 * under two fields; inflate builds the view and hands it to bind, which only checks for null and
 * casts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaDrawableAlignedButton;

public final class AlignedButtonBinding implements ViewBinding {
  private final RenvoriaDrawableAlignedButton rootView;

  public final RenvoriaDrawableAlignedButton button;

  private AlignedButtonBinding(RenvoriaDrawableAlignedButton rootView,
      RenvoriaDrawableAlignedButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public RenvoriaDrawableAlignedButton getRoot() {
    return rootView;
  }

  /**
   * No child lookup is made: rootView and button end up as the same object, and a root of another
   * type throws ClassCastException.
   */
  public static AlignedButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RenvoriaDrawableAlignedButton button = (RenvoriaDrawableAlignedButton) rootView;
    return new AlignedButtonBinding(button, button);
  }

  public static AlignedButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params without
    // adding the view; attaching is then done by hand, only when asked.
    View root = inflater.inflate(R.layout.aligned_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
