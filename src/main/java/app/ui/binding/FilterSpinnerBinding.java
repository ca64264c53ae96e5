/*
 * Binds the filter_spinner_layout layout to typed fields for a spinner, its arrow image and the
 * card around it. inflate produces the view tree and delegates to bind. bind looks up the three
 * children in order and either builds the binding or throws, naming the first absent id. The root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class FilterSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final ImageView spinnerArrow;

  @NonNull
  public final CardView spinnerCardView;

  private FilterSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner spinner, @NonNull ImageView spinnerArrow,
      @NonNull CardView spinnerCardView) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.spinnerArrow = spinnerArrow;
    this.spinnerCardView = spinnerCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the parent is used only for
    // its layout params.
    View root = inflater.inflate(R.layout.filter_spinner_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSpinnerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerArrow;
      ImageView spinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerArrow == null) {
        break missingId;
      }

      id = R.id.spinnerCardView;
      CardView spinnerCardView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardView == null) {
        break missingId;
      }

      return new FilterSpinnerBinding((ConstraintLayout) rootView, spinner, spinnerArrow,
          spinnerCardView);
    }
    // A layout without spinnerArrow leaves id at R.id.spinnerArrow, so the exception names that
    // entry and spinnerCardView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
