/*
 * Binds the image_two_text layout: a ConstraintLayout root with a color overlay, an icon image and
 * two texts, a subtitle and a title. inflate creates the tree detached from parent, optionally
 * adds it, and passes it to bind. bind looks up the four children in turn and returns a binding
 * only when none is missing; otherwise it throws a NullPointerException that names the missing
 * child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class ImageTwoTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View overlay;

  public final AppCompatImageView imageView;

  public final RenvoriaTextView subtitleText;

  public final RenvoriaTextView titleText;

  private ImageTwoTextBinding(ConstraintLayout rootView, View overlay,
      AppCompatImageView imageView, RenvoriaTextView subtitleText, RenvoriaTextView titleText) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageTwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate from returning parent, so bind receives the layout's own root; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.image_two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTwoTextBinding bind(View rootView) {
    int id;
    missingId: {
      // The overlay is checked first, so when several views are missing the error names
      // color_overlay before icon_image, subtitle_text or title_text.
      id = R.id.color_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      RenvoriaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ImageTwoTextBinding((ConstraintLayout) rootView, overlay, imageView, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
