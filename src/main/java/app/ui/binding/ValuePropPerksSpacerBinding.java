/*
 * Binds the value_prop_item_perks_spacer layout, whose root view is itself the spacer, so bind
 * does no child lookup and cannot fail on a missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class ValuePropPerksSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * spacer is the same object as the root, not a separate child.
   */
  @NonNull
  public final View spacer;

  private ValuePropPerksSpacerBinding(@NonNull View rootView, @NonNull View spacer) {
    this.rootView = rootView;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ValuePropPerksSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; the explicit addView below is the only attach and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.value_prop_item_perks_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValuePropPerksSpacerBinding bind(@NonNull View rootView) {
    // Checks the annotated contract at run time, since @NonNull alone does not stop a null passed
    // from Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is passed as both root and spacer, so getRoot() and spacer refer to one view of any
    // class.
    return new ValuePropPerksSpacerBinding(rootView, rootView);
  }
}
