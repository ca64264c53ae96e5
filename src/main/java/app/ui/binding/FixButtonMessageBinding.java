/*
 * Wraps an already inflated view whose root is a LinearLayout holding a fix button and a message
 * text view. Only bind is offered, so the caller must supply a view tree inflated elsewhere. bind
 * looks up fix_button and then message, and throws a NullPointerException naming whichever one is
 * absent first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class FixButtonMessageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton fixButton;

  @NonNull
  public final RenvoriaTextView message;

  private FixButtonMessageBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaButton fixButton,
      @NonNull RenvoriaTextView message) {
    this.rootView = rootView;
    this.fixButton = fixButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixButtonMessageBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The resource id is fix_button while the field is fixButton; the failure message shows the
      // resource name, not the field name.
      id = R.id.fix_button;
      RenvoriaButton fixButton = (RenvoriaButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fixButton == null) {
        break missingId;
      }

      id = R.id.message;
      RenvoriaTextView message = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a different root type throws
      // ClassCastException even though both children were found.
      return new FixButtonMessageBinding((LinearLayout) rootView, fixButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
