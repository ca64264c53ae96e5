/*
 * Inflates the cross-promotion footer layout and holds its ConstraintLayout root together with its
 * one required child, the ImageView cta. Both entry points end in bind: inflate builds a new tree
 * and hands over its root, while bind alone wraps a tree built elsewhere. If bind cannot find cta
 * below the root, it throws a NullPointerException carrying the child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class AlviTiaFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cta;

  private AlviTiaFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cta) {
    this.rootView = rootView;
    this.cta = cta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlviTiaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root parent's layout
    // parameters without attaching it, so bind receives the new root; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.home_component_cross_promotion_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlviTiaFooterBinding bind(@NonNull View rootView) {
    // The required child must exist; if missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cta;
      ImageView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      return new AlviTiaFooterBinding((ConstraintLayout) rootView, cta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
