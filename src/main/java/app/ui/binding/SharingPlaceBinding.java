/*
 * Binds the sharing place layout, a ConstraintLayout root that includes a business card
 * sub-layout, a name text and a place number text. bind finds the included view, hands it to
 * BusinessRenvoriaCardBinding.bind to get a nested binding, then looks up the two texts. There is
 * no inflate method, so the caller supplies an already inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SharingPlaceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with the id businessNonWinners, rather than a view
   * itself.
   */
  public final BusinessRenvoriaCardBinding businessNonWinners;

  public final ConstraintLayout container;

  public final RenvoriaTextView renvoriaName;

  public final RenvoriaTextView placeNumber;

  private SharingPlaceBinding(ConstraintLayout rootView,
      BusinessRenvoriaCardBinding businessNonWinners, ConstraintLayout container,
      RenvoriaTextView renvoriaName, RenvoriaTextView placeNumber) {
    this.rootView = rootView;
    this.businessNonWinners = businessNonWinners;
    this.container = container;
    this.renvoriaName = renvoriaName;
    this.placeNumber = placeNumber;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SharingPlaceBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.businessNonWinners;
      View businessNonWinners = ViewBindings.findChildViewById(rootView, id);
      if (businessNonWinners == null) {
        break missingId;
      }
      // The nested bind runs before the lookups for sharingRenvoriaName and sharingPlaceNumber, so
      // its outcome comes first. Only a null included view is caught by the check above.
      BusinessRenvoriaCardBinding businessNonWinners_binding = BusinessRenvoriaCardBinding.bind(businessNonWinners);

      // container is the root itself, cast again; it and rootView refer to the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.sharingRenvoriaName;
      RenvoriaTextView renvoriaName = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaName == null) {
        break missingId;
      }

      id = R.id.sharingPlaceNumber;
      RenvoriaTextView placeNumber = ViewBindings.findChildViewById(rootView, id);
      if (placeNumber == null) {
        break missingId;
      }

      return new SharingPlaceBinding((ConstraintLayout) rootView, businessNonWinners_binding,
          container, renvoriaName, placeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
