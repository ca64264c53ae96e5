/*
 * Binds the shapeable_image layout, whose root is itself the only bound view: bind does no child
 * lookup and stores the same ShapeableImageView as both root and imageView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import com.renvoria.kids.R;

public final class ShapeableImageBinding implements ViewBinding {
  private final ShapeableImageView rootView;

  public final ShapeableImageView imageView;

  private ShapeableImageBinding(ShapeableImageView rootView, ShapeableImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ShapeableImageView getRoot() {
    return rootView;
  }

  public static ShapeableImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.shapeable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShapeableImageBinding bind(View rootView) {
    // A null root would pass the casts below without error, so it is rejected here with a
    // NullPointerException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    ShapeableImageView imageView = (ShapeableImageView) rootView;
    return new ShapeableImageBinding((ShapeableImageView) rootView, imageView);
  }
}
