/*
 * Wraps an already inflated premium banner, whose root is a RelativeLayout, exposing the arrow,
 * crown and text children plus the root again as container. There is no inflate method, so the
 * caller must create the view and pass it to bind; a missing child throws a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PremiumBannerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView arrow;

  /**
   * Holds the same object as rootView, giving public field access to the root.
   */
  public final RelativeLayout container;

  public final ImageView crown;

  public final RenvoriaTextView text;

  private PremiumBannerBinding(RelativeLayout rootView, ImageView arrow,
      RelativeLayout container, ImageView crown, RenvoriaTextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.container = container;
    this.crown = crown;
    this.text = text;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PremiumBannerBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.premiumArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root itself becomes container, so no lookup or id change is needed. If rootView is not
      // a RelativeLayout, this cast throws ClassCastException before the crown lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.premiumCrown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.premiumText;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new PremiumBannerBinding((RelativeLayout) rootView, arrow, container, crown, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
