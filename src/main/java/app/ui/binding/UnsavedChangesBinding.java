/*
 * Binds the unsaved-changes layout, which offers a cancel button and a go-back button under a
 * LinearLayout root. inflate creates the root detached, attaches it if asked, and calls bind,
 * which finds both buttons and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class UnsavedChangesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton cancelButton;

  @NonNull
  public final RenvoriaButton goBackButton;

  private UnsavedChangesBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaButton cancelButton,
      @NonNull RenvoriaButton goBackButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.goBackButton = goBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsavedChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent-derived layout params; it
    // is added to parent only by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unsaved_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsavedChangesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when cancel_button was found, so a layout lacking both buttons reports
      // cancel_button.
      id = R.id.go_back_button;
      RenvoriaButton goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      return new UnsavedChangesBinding((LinearLayout) rootView, cancelButton, goBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
