/*
 * Binds the blur_image layout: a ConstraintLayout root holding a blur view, a background image, a
 * label and a divider, each located by resource ID. inflate builds the tree detached, optionally
 * adds it to parent, and hands it to bind. bind looks up all four children and constructs the
 * binding only when every one is present, so every field is non-null on success.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class BlurImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BlurView blurView;

  public final View divider;

  public final ImageView imageView;

  public final RenvoriaTextView textView;

  private BlurImageBinding(ConstraintLayout rootView, BlurView blurView, View divider,
      ImageView imageView, RenvoriaTextView textView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.divider = divider;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BlurImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the layout's own root instead of parent; attaching afterwards
    // keeps that root for bind.
    View root = inflater.inflate(R.layout.blur_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlurImageBinding bind(View rootView) {
    int id;
    // Lookups run blur_background, background_image, label_text, view_divider, which is not the
    // field order; because id is overwritten before each lookup, a failure reports the first
    // absent ID in this sequence.
    missingId: {
      id = R.id.blur_background;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_text;
      RenvoriaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new BlurImageBinding((ConstraintLayout) rootView, blurView, divider, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
