/*
 * Wraps a layout whose root has no children with ids, so the binding holds only that root view.
 * inflate builds it and calls bind, which checks the root only for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class ValuePropPerksBottomBinding implements ViewBinding {
  private final View rootView;

  /**
   * Holds the root itself. bind passes the same view for both constructor arguments.
   */
  public final View perksBottom;

  private ValuePropPerksBottomBinding(View rootView, View perksBottom) {
    this.rootView = rootView;
    this.perksBottom = perksBottom;
  }

  /**
   * There are no child lookups here. The only failure is a null root, reported by the message
   * "rootView".
   */
  public static ValuePropPerksBottomBinding bind(View rootView) {
    if (rootView != null)
      return new ValuePropPerksBottomBinding(rootView, rootView); 
    throw new NullPointerException("rootView");
  }

  public static ValuePropPerksBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.value_prop_item_perks_bottom, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
