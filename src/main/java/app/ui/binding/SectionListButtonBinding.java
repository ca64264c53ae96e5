/*
 * Binds the section list button layout, a LinearLayout holding one required button, and exposes
 * the root a second time as container. inflate creates the layout and forwards its root to bind,
 * which throws a NullPointerException naming the button id if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class SectionListButtonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RenvoriaButton button;

  public final LinearLayout container;

  private SectionListButtonBinding(LinearLayout rootView, RenvoriaButton button,
      LinearLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SectionListButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; the optional addView then
    // attaches it to parent.
    View root = inflater.inflate(R.layout.layout_section_list_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SectionListButtonBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      RenvoriaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // container is the root cast once more, so it and rootView are the same object. This step
      // involves no lookup and cannot reach the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      return new SectionListButtonBinding((LinearLayout) rootView, button, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
