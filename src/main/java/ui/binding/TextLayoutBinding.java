/*
 * Binds the text_layout layout, a ConstraintLayout root containing a RenvoriaTextView with ID
 * text_view. inflate inflates the layout detached, attaches it on request and calls bind. bind
 * exposes the root twice, through getRoot and through the container field, and requires only the
 * text view child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class TextLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final RenvoriaTextView textView;

  private TextLayoutBinding(ConstraintLayout rootView, ConstraintLayout container,
      RenvoriaTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TextLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextLayoutBinding bind(View rootView) {
    // container is the root itself, not a child found by ID, so a root of another type fails with
    // ClassCastException before any lookup runs.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.text_view;
      RenvoriaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextLayoutBinding((ConstraintLayout) rootView, container, textView);
    }
    // Only text_view can be missing here, so that is the one ID this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
