/*
 * Binds a layout whose root is supplied by the caller rather than created, holding three buttons,
 * an image and a divider. inflate adds the layout's views straight into parent and then binds
 * parent itself, so the binding's root is the parent view. bind finds the five children in order
 * and throws naming the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class ViewButtonsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was passed to bind, with no cast
   * applied.
   */
  private final View rootView;

  public final RenvoriaButton primaryButton;

  public final RenvoriaButton secondaryButton;

  public final ImageView image;

  public final RenvoriaButton tertiaryButton;

  public final View divider;

  private ViewButtonsBinding(View rootView, RenvoriaButton primaryButton,
      RenvoriaButton secondaryButton, ImageView image, RenvoriaButton tertiaryButton, View divider) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.image = image;
    this.tertiaryButton = tertiaryButton;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewButtonsBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break reports the first absent child: with
      // primary and secondary buttons present but no button_image, the message names button_image.
      id = R.id.primary_button;
      RenvoriaButton primaryButton = ((RenvoriaButton) ViewBindings.findChildViewById(rootView, id));
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      RenvoriaButton secondaryButton = ((RenvoriaButton) ViewBindings.findChildViewById(rootView, id));
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.button_image;
      ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (image == null) {
        break missingId;
      }

      id = R.id.tertiary_button;
      RenvoriaButton tertiaryButton = ((RenvoriaButton) ViewBindings.findChildViewById(rootView, id));
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View, so only its absence can fail here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ViewButtonsBinding(rootView, primaryButton, secondaryButton, image, tertiaryButton, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required because the layout's views are inflated directly into it; a null parent
    // is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent is what bind then
    // searches and returns as root.
    inflater.inflate(R.layout.view_buttons, parent);
    return bind(parent);
  }
}
