/*
 * Connects the reaction picker popup layout to a binding with its FrameLayout root and one inner
 * LinearLayout. inflate creates the layout with the parent's layout params, attaches on request,
 * and passes the root to bind. bind finds the inner container by id or throws with that id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class ReactionPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name popupContent maps to the layout id popup_content_root; the container is a child
   * of the root, not the root itself.
   */
  @NonNull
  public final LinearLayout popupContent;

  private ReactionPickerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout popupContent) {
    this.rootView = rootView;
    this.popupContent = popupContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is required here: it gives layout params and, when attachToParent is true,
    // receives the view.
    View view = inflater.inflate(R.layout.layout_reaction_picker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ReactionPickerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // This is the single lookup that can fail, so any missing-view error names
      // popup_content_root.
      LinearLayout popupContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.popup_content_root);
      if (popupContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails the cast with ClassCastException.
      return new ReactionPickerBinding((FrameLayout) rootView, popupContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
