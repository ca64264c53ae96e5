/*
 * Holds typed references to the two image views of the home_component_cross_promotion_header
 * layout and to its constraint-layout root. Callers either call inflate, which passes the new view
 * to bind, or hand an already inflated view straight to bind. Both paths end in the private
 * constructor, so every instance has all three references set.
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

public final class AlviTiaHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView island;

  @NonNull
  public final ImageView logo;

  private AlviTiaHeaderBinding(@NonNull ConstraintLayout root, @NonNull ImageView island,
      @NonNull ImageView logo) {
    this.root = root;
    this.island = island;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlviTiaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent can still supply layout parameters. Attaching is done
    // separately so that the inflated view, not the parent, reaches bind. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.home_component_cross_promotion_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlviTiaHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      id = R.id.island;
      ImageView island = ViewBindings.findChildViewById(rootView, id);
      if (island == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new AlviTiaHeaderBinding((ConstraintLayout) rootView, island, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
