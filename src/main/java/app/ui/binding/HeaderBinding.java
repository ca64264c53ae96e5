/*
 * Wraps an already built header view as final fields: a FrameLayout root holding an action text,
 * close and settings image buttons, an inner container and a title. bind is the only entry point.
 * It looks up the five children by id in order, stops at the first one absent and throws with that
 * id's resource name. Otherwise it builds the binding around the root cast to FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class HeaderBinding implements ViewBinding {
  public final RenvoriaTextView action;

  public final ImageView closeButton;

  public final FrameLayout container;

  private final FrameLayout root;

  public final ImageView settingsButton;

  public final TextView title;

  private HeaderBinding(FrameLayout root, RenvoriaTextView action, ImageView closeButton,
      FrameLayout container, ImageView settingsButton, TextView title) {
    this.root = root;
    this.action = action;
    this.closeButton = closeButton;
    this.container = container;
    this.settingsButton = settingsButton;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static HeaderBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action;
      RenvoriaTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // title is checked last, so if both close_button and title are absent, the error names only
      // close_button, the first miss in this order.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeaderBinding((FrameLayout) rootView, action, closeButton, container,
          settingsButton, title);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
