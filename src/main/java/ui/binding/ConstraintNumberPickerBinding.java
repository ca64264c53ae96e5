/*
 * Binds a constraint layout whose one required child is a number picker; bind finds the picker by
 * id and wraps it with the root, and inflate creates the layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class ConstraintNumberPickerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final NumberPicker picker;

  private ConstraintNumberPickerBinding(ConstraintLayout rootView, NumberPicker picker) {
    this.rootView = rootView;
    this.picker = picker;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintNumberPickerBinding bind(View rootView) {
    int id;
    // A missing picker breaks out with id still set, so the exception below carries the picker's
    // resource name; the root is cast only after the picker is found.
    missingId: {
      id = R.id.number_picker;
      NumberPicker picker = ((NumberPicker) ViewBindings.findChildViewById(rootView, id));
      if (picker == null) {
        break missingId;
      }

      return new ConstraintNumberPickerBinding((ConstraintLayout) rootView, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintNumberPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps parent's layout params; the view is added to parent only when
    // attachToParent is true, and bind runs in both cases.
    View root = inflater.inflate(R.layout.constraint_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
