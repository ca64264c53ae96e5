/*
 * Exposes an item layout made of one text view, returned both as the root and as text. inflate
 * creates the view and optionally attaches it. bind only casts the given view and does no child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The layout is a single RenvoriaTextView, so the root and text are the same object.
 */
public final class NameratorItemBinding implements ViewBinding {
  @NonNull
  private final RenvoriaTextView rootView;

  @NonNull
  public final RenvoriaTextView text;

  private NameratorItemBinding(@NonNull RenvoriaTextView rootView, @NonNull RenvoriaTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RenvoriaTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NameratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.namerator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameratorItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with null fields, so a null is rejected here
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException. This binding has no
    // missing-ID path.
    RenvoriaTextView view = (RenvoriaTextView) rootView;

    return new NameratorItemBinding(view, view);
  }
}
