/*
 * Binds the cross-promotion item layout and exposes its CardView container and two ImageViews
 * under a ConstraintLayout root. inflate always creates the view detached, adds it to the parent
 * if asked, and then passes it to bind, which resolves every child by id. A missing child stops
 * bind with a NullPointerException naming that id, so a partial binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlviTiaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  private AlviTiaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView container, @NonNull ImageView icon, @NonNull ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlviTiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params derived from that parent
    // without attaching it; attachToParent true needs a non-null parent, since parent.addView is
    // then called on it.
    View root = inflater.inflate(R.layout.home_component_cross_promotion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlviTiaItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new AlviTiaItemBinding((ConstraintLayout) rootView, container, icon, image);
    }
    // id still holds the last id tried when the block is left, so the message names exactly the
    // child that was not found; for example, if container is found but icon is not, the icon id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
