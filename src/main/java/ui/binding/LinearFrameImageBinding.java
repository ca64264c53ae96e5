/*
 * Binds a linear layout with a frame, a title text, a footer container and an icon, and exposes
 * the root again as content. bind looks up the frame first, then reuses the root as content, then
 * resolves title, footer and icon, throwing with the resource name of the first child not found.
 * inflate creates the layout, optionally attaches it and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LinearFrameImageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout frame;

  /**
   * Same object as rootView; it is never looked up as a child.
   */
  public final LinearLayout content;

  public final RenvoriaTextView title;

  public final LinearLayout footer;

  public final AppCompatImageView icon;

  private LinearFrameImageBinding(LinearLayout rootView, FrameLayout frame, LinearLayout content,
      RenvoriaTextView title, LinearLayout footer, AppCompatImageView icon) {
    this.rootView = rootView;
    this.frame = frame;
    this.content = content;
    this.title = title;
    this.footer = footer;
    this.icon = icon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearFrameImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (frame == null) {
        break missingId;
      }

      // The root doubles as content; this cast runs after the frame is found, so a root that is
      // not a linear layout but has a frame throws ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.title;
      RenvoriaTextView title = ((RenvoriaTextView) ViewBindings.findChildViewById(rootView, id));
      if (title == null) {
        break missingId;
      }

      // footer is a container cast as a linear layout, so a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      id = R.id.footer;
      LinearLayout footer = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
      if (footer == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
      if (icon == null) {
        break missingId;
      }

      return new LinearFrameImageBinding((LinearLayout) rootView, frame, content, title, footer, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearFrameImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation; added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.linear_frame_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
