/*
 * Binds a view tree supplied by the caller that holds a main image, a spinner icon, a badge, a
 * spinner and a header text, all required. bind is the only entry point; it keeps rootView uncast
 * as root and resolves the five children in order, throwing with the resource name of the first
 * one missing.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ViewSpinnerBinding implements ViewBinding {
  /**
   * Plain View, as the root is stored exactly as passed to bind, with no cast.
   */
  private final View rootView;

  public final ImageView image;

  public final AppCompatImageView icon;

  public final AppCompatImageView badge;

  public final AppCompatSpinner spinner;

  public final RenvoriaTextView label;

  private ViewSpinnerBinding(View rootView, ImageView image, AppCompatImageView icon,
      AppCompatImageView badge, AppCompatSpinner spinner, RenvoriaTextView label) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.badge = badge;
    this.spinner = spinner;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewSpinnerBinding bind(View rootView) {
    int id;
    // A break leaves id at the failing lookup: if image, icon and badge resolve but no spinner is
    // found, the message names spinner and header_text is not searched.
    missingId: {
      id = R.id.main_image;
      ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (image == null) {
        break missingId;
      }

      id = R.id.spinner_icon;
      AppCompatImageView icon = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
      if (badge == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ((AppCompatSpinner) ViewBindings.findChildViewById(rootView, id));
      if (spinner == null) {
        break missingId;
      }

      // The label field is filled from the header_text id and cast to the custom text view type,
      // so a view of another type here throws ClassCastException.
      id = R.id.header_text;
      RenvoriaTextView label = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (label == null) {
        break missingId;
      }

      return new ViewSpinnerBinding(rootView, image, icon, badge, spinner, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
