/*
 * Wraps the layout_solterex_row_5 layout, which exposes no child ids. inflate creates the tree and
 * attaches it if asked; bind only checks the root for null and casts it. container and the private
 * root are the same constraint layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class SolterexRow5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  private SolterexRow5Binding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SolterexRow5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_solterex_row_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolterexRow5Binding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root fails here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ConstraintLayout. There is no child lookup
    // that could fail.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new SolterexRow5Binding((ConstraintLayout) rootView, container);
  }
}
