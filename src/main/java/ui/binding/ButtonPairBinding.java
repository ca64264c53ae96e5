/*
 * Binds an existing view tree that holds a primary RenvoriaButton and a stroke button, both found
 * by ID under the given root. Only bind is offered, so the caller owns inflation, and the root is
 * kept as a plain View, so no root type is required.
 */
package ui.binding;

import android.view.View;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.button.RenvoriaStrokeButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class ButtonPairBinding implements ViewBinding {
  private final View rootView;

  public final RenvoriaButton button;

  public final RenvoriaStrokeButton strokeButton;

  private ButtonPairBinding(View rootView, RenvoriaButton button, RenvoriaStrokeButton strokeButton) {
    this.rootView = rootView;
    this.button = button;
    this.strokeButton = strokeButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ButtonPairBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button;
      // If either lookup finds nothing, the break leaves id on that ID and the code after the
      // block throws with its resource name; primary_button is reported when the first lookup
      // fails.
      RenvoriaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.stroke_button;
      RenvoriaStrokeButton strokeButton = ViewBindings.findChildViewById(rootView, id);
      if (strokeButton == null) {
        break missingId;
      }

      return new ButtonPairBinding(rootView, button, strokeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
