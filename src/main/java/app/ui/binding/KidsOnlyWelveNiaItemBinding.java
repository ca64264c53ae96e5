/*
 * Wraps a layout whose root is a single ImageView, so bind does no lookups and only checks and
 * casts the root; imageView and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvoria.kids.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class KidsOnlyWelveNiaItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private KidsOnlyWelveNiaItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsOnlyWelveNiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kids_only_learning_apps_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsOnlyWelveNiaItemBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a view was passed at all. A null root
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ImageView imageView = (ImageView) rootView;

    return new KidsOnlyWelveNiaItemBinding((ImageView) rootView, imageView);
  }
}
