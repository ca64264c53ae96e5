/*
 * Binds a row made of an arrow icon and two text views, type and value, under a constraint-layout
 * root, from a view the caller has already inflated; there is no inflate method. bind finds the
 * children by id in order and throws with the resource name of the first absent one. container and
 * the private root are the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StandardPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView standardPlanArrow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaTextView standardPlanType;

  @NonNull
  public final RenvoriaTextView standardPlanValue;

  private StandardPlanBinding(@NonNull ConstraintLayout root, @NonNull ImageView standardPlanArrow,
      @NonNull ConstraintLayout container, @NonNull RenvoriaTextView standardPlanType,
      @NonNull RenvoriaTextView standardPlanValue) {
    this.root = root;
    this.standardPlanArrow = standardPlanArrow;
    this.container = container;
    this.standardPlanType = standardPlanType;
    this.standardPlanValue = standardPlanValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StandardPlanBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      id = R.id.standardPlanArrow;
      ImageView standardPlanArrow = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanArrow == null) {
        break missingId;
      }

      // This cast comes after the arrow lookup. A root of the wrong type throws ClassCastException
      // before the text views are searched for, and it is not reported as a missing id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.standardPlanType;
      RenvoriaTextView standardPlanType = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanType == null) {
        break missingId;
      }

      id = R.id.standardPlanValue;
      RenvoriaTextView standardPlanValue = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanValue == null) {
        break missingId;
      }

      // Reached only after all three children are found, so every public field is non-null.
      return new StandardPlanBinding((ConstraintLayout) rootView, standardPlanArrow, container,
          standardPlanType, standardPlanValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
