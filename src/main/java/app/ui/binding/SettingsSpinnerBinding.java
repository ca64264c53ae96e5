/*
 * Binds the settings_spinner layout, whose LinearLayout root holds a spinner and a line view. bind
 * resolves both by id and returns the holder with spinnerContainer set to the root itself. A
 * missing child raises an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class SettingsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner settingsSpinner;

  @NonNull
  public final LinearLayout spinnerContainer;

  @NonNull
  public final View spinnerLine;

  private SettingsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner settingsSpinner, @NonNull LinearLayout spinnerContainer,
      @NonNull View spinnerLine) {
    this.rootView = rootView;
    this.settingsSpinner = settingsSpinner;
    this.spinnerContainer = spinnerContainer;
    this.spinnerLine = spinnerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root needs attachToRoot false here. Attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSpinnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.settingsSpinner;
      AppCompatSpinner settingsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsSpinner == null) {
        break missingId;
      }

      // The root doubles as spinnerContainer, so it is cast instead of searched. A root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout spinnerContainer = (LinearLayout) rootView;

      id = R.id.spinnerLine;
      View spinnerLine = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLine == null) {
        break missingId;
      }

      return new SettingsSpinnerBinding((LinearLayout) rootView, settingsSpinner, spinnerContainer,
          spinnerLine);
    }
    // id holds R.id.spinnerLine if the spinner was found and the line was not, or
    // R.id.settingsSpinner if the spinner lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
