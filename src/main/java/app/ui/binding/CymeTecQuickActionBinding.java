/*
 * Connects the quick action layout (view_ai_hub_quick_action) to a binding with a button, an icon
 * and a text. inflate builds the view with the given parent's layout params and attaches it only
 * on request, then passes it to bind. bind finds the three children in the order button, icon,
 * text and throws with the first missing id's name, otherwise returning the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CymeTecQuickActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RenvoriaTextView text;

  private CymeTecQuickActionBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaButton button,
      @NonNull ImageView icon, @NonNull RenvoriaTextView text) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is required and is never null here: it provides layout params during inflation and,
   * if attachToParent is true, receives the new view through addView.
   */
  @NonNull
  public static CymeTecQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_ai_hub_quick_action, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CymeTecQuickActionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The generic id button is resolved within this root's subtree only, so views with the same
      // id elsewhere on the screen do not interfere.
      RenvoriaButton button = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id = R.id.button);
      if (button == null) {
        break missingId;
      }

      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.icon);
      if (icon == null) {
        break missingId;
      }

      RenvoriaTextView text = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.text);
      if (text == null) {
        break missingId;
      }

      // Everything is found by this point, so the binding is built; a root that is not a
      // LinearLayout fails the cast here instead of producing the missing-view message.
      return new CymeTecQuickActionBinding((LinearLayout) rootView, button, icon, text);
    }
    // id holds whichever of the three ids was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
