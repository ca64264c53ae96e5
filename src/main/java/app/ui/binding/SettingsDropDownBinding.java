/*
 * Wraps a single-row settings control: a LinearLayout root holding one drop-down. inflate builds
 * it from its layout and calls bind. bind finds the drop-down and stores the root twice, as the
 * root and as the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.spinner.RenvoriaDropDown;

public final class SettingsDropDownBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind passes the root for both, so no separate container lookup
   * happens.
   */
  public final LinearLayout dropDownContainer;

  public final RenvoriaDropDown settingsDropDown;

  /**
   * The parameters come in a different order from the field declarations: the drop-down second,
   * the container third. Callers inside this class must keep that order.
   */
  private SettingsDropDownBinding(LinearLayout rootView, RenvoriaDropDown settingsDropDown, LinearLayout dropDownContainer) {
    this.rootView = rootView;
    this.settingsDropDown = settingsDropDown;
    this.dropDownContainer = dropDownContainer;
  }

  /**
   * With only one child to find, the id constant is used directly, without a tracking variable.
   * The same constant is reused in the error message below.
   */
  public static SettingsDropDownBinding bind(View rootView) {
    RenvoriaDropDown settingsDropDown = (RenvoriaDropDown)ViewBindings.findChildViewById(rootView, R.id.settingsDropDown);
    if (settingsDropDown != null) {
      LinearLayout linearLayout = (LinearLayout)rootView;
      return new SettingsDropDownBinding(linearLayout, settingsDropDown, linearLayout);
    } 
    String resourceName = rootView.getResources().getResourceName(R.id.settingsDropDown);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The attach flag only decides whether addView runs after inflating with attach set to false.
   * That call needs a non-null parent.
   */
  public static SettingsDropDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.settings_renvoria_drop_down, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
