/*
 * Binds an existing tree with a button and a circular progress indicator under one root, looked up
 * by the IDs button and progress_indicator. There is no inflate here: the caller supplies the
 * root, which is stored as a plain View without a cast.
 */
package ui.binding;

import android.view.View;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class ButtonProgressBinding implements ViewBinding {
  private final View rootView;

  public final RenvoriaButton button;

  public final CircularProgressIndicator progressIndicator;

  private ButtonProgressBinding(View rootView, RenvoriaButton button,
      CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.button = button;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ButtonProgressBinding bind(View rootView) {
    int id;
    missingId: {
      // Order matters only for the error: a missing button is reported before progress_indicator
      // is checked, since the break exits with id still set to the failed lookup.
      id = R.id.button;
      RenvoriaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ButtonProgressBinding(rootView, button, progressIndicator);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException instead if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
