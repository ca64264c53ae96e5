/*
 * Binds a bar of three buttons, back, edit and settings, each a RelativeLayout with an icon,
 * inside a RelativeLayout root. bind resolves the six children by id and returns the holder, or
 * throws naming the first missing one. The root is exposed twice, through getRoot and through the
 * mainLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class SettingsButtonsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout back;

  public final ImageView backIcon;

  public final RelativeLayout edit;

  public final ImageView editIcon;

  /**
   * Not a separate child. bind stores the root itself here, so mainLayout and getRoot refer to the
   * same object.
   */
  public final RelativeLayout mainLayout;

  public final RelativeLayout settings;

  public final ImageView settingsIcon;

  private SettingsButtonsBinding(RelativeLayout rootView, RelativeLayout back, ImageView backIcon, RelativeLayout edit, ImageView editIcon, RelativeLayout mainLayout, RelativeLayout settings, ImageView settingsIcon) {
    this.rootView = rootView;
    this.back = back;
    this.backIcon = backIcon;
    this.edit = edit;
    this.editIcon = editIcon;
    this.mainLayout = mainLayout;
    this.settings = settings;
    this.settingsIcon = settingsIcon;
  }

  /**
   * Lookups run back, back_icon, edit, edit_icon, settings, settings_icon. i always holds the id
   * last searched for the error message.
   */
  public static SettingsButtonsBinding bind(View rootView) {
    int i = R.id.back;
    RelativeLayout back = (RelativeLayout)ViewBindings.findChildViewById(rootView, i);
    if (back != null) {
      i = R.id.back_icon;
      ImageView backIcon = (ImageView)ViewBindings.findChildViewById(rootView, i);
      if (backIcon != null) {
        i = R.id.edit;
        RelativeLayout edit = (RelativeLayout)ViewBindings.findChildViewById(rootView, i);
        if (edit != null) {
          i = R.id.edit_icon;
          ImageView editIcon = (ImageView)ViewBindings.findChildViewById(rootView, i);
          if (editIcon != null) {
            // The root is cast here, in the middle of the chain. So if the root is not a
            // RelativeLayout, a ClassCastException is thrown even when the settings views are
            // missing, before their lookup runs.
            RelativeLayout mainLayout = (RelativeLayout)rootView;
            i = R.id.settings;
            RelativeLayout settings = (RelativeLayout)ViewBindings.findChildViewById(rootView, i);
            if (settings != null) {
              i = R.id.settings_icon;
              ImageView settingsIcon = (ImageView)ViewBindings.findChildViewById(rootView, i);
              if (settingsIcon != null)
                return new SettingsButtonsBinding(mainLayout, back, backIcon, edit, editIcon, mainLayout, settings, settingsIcon); 
            } 
          } 
        } 
      } 
    } 
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }
}
