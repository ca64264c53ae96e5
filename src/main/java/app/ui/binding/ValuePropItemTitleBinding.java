/*
 * Wraps the value_prop_item_title layout, whose root must be a RenvoriaTextView and is the only
 * view bound. bind does no id lookup: it casts the root and stores it as both the private root and
 * the public title field, so getRoot() and title are the same object.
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

public final class ValuePropItemTitleBinding implements ViewBinding {
  @NonNull
  private final RenvoriaTextView rootView;

  @NonNull
  public final RenvoriaTextView title;

  private ValuePropItemTitleBinding(@NonNull RenvoriaTextView rootView,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RenvoriaTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ValuePropItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.value_prop_item_title, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValuePropItemTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored in both
    // fields; instead it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the title.
    RenvoriaTextView title = (RenvoriaTextView) rootView;

    return new ValuePropItemTitleBinding(title, title);
  }
}
