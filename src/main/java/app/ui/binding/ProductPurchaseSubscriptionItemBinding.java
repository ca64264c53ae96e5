/*
 * Holds the views of one subscription product option, built from
 * R.layout.product_purchase_subscription_item with a ConstraintLayout root. bind finds eight
 * required children by ID in the order their fields are declared. It stops at the first null and
 * throws a NullPointerException naming that ID; otherwise it wraps the children with the root.
 * Callers use inflate to build a new tree, which optionally adds it to parent before binding, or
 * call bind on a tree that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ProductPurchaseSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field here has the same name as its ID, so an ID named in an error from bind maps
   * directly to a field.
   */
  @NonNull
  public final RenvoriaTextView actualPriceTextView;

  @NonNull
  public final RenvoriaTextView discountPercentTextView;

  @NonNull
  public final RenvoriaTextView freeTrialTextView;

  @NonNull
  public final RenvoriaTextView monthlyPriceTextView;

  @NonNull
  public final RenvoriaTextView normalPriceTextView;

  /**
   * Typed as a CardView, not a text view; bind fails with ClassCastException if the layout puts
   * another class under this ID.
   */
  @NonNull
  public final CardView roundedCornersBackground;

  /**
   * An AppCompatImageView, not a RadioButton, so it has no checked state of its own; what it shows
   * is whatever image callers set on it.
   */
  @NonNull
  public final AppCompatImageView selectionRadioButton;

  @NonNull
  public final RenvoriaTextView subscriptionTimeTextView;

  private ProductPurchaseSubscriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView actualPriceTextView,
      @NonNull RenvoriaTextView discountPercentTextView,
      @NonNull RenvoriaTextView freeTrialTextView,
      @NonNull RenvoriaTextView monthlyPriceTextView,
      @NonNull RenvoriaTextView normalPriceTextView, @NonNull CardView roundedCornersBackground,
      @NonNull AppCompatImageView selectionRadioButton,
      @NonNull RenvoriaTextView subscriptionTimeTextView) {
    this.rootView = rootView;
    this.actualPriceTextView = actualPriceTextView;
    this.discountPercentTextView = discountPercentTextView;
    this.freeTrialTextView = freeTrialTextView;
    this.monthlyPriceTextView = monthlyPriceTextView;
    this.normalPriceTextView = normalPriceTextView;
    this.roundedCornersBackground = roundedCornersBackground;
    this.selectionRadioButton = selectionRadioButton;
    this.subscriptionTimeTextView = subscriptionTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPurchaseSubscriptionItemBinding bind(@NonNull View rootView) {
    // Holds the last ID tried; after a break that is the missing view's ID, used in the message
    // below.
    int id;
    missingId: {
      id = R.id.actualPriceTextView;
      RenvoriaTextView actualPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualPriceTextView == null) {
        break missingId;
      }

      id = R.id.discountPercentTextView;
      RenvoriaTextView discountPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentTextView == null) {
        break missingId;
      }

      id = R.id.freeTrialTextView;
      RenvoriaTextView freeTrialTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTextView == null) {
        break missingId;
      }

      id = R.id.monthlyPriceTextView;
      RenvoriaTextView monthlyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceTextView == null) {
        break missingId;
      }

      id = R.id.normalPriceTextView;
      RenvoriaTextView normalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (normalPriceTextView == null) {
        break missingId;
      }

      id = R.id.roundedCornersBackground;
      CardView roundedCornersBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedCornersBackground == null) {
        break missingId;
      }

      id = R.id.selectionRadioButton;
      AppCompatImageView selectionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectionRadioButton == null) {
        break missingId;
      }

      id = R.id.subscriptionTimeTextView;
      RenvoriaTextView subscriptionTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTimeTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new ProductPurchaseSubscriptionItemBinding((ConstraintLayout) rootView,
          actualPriceTextView, discountPercentTextView, freeTrialTextView, monthlyPriceTextView,
          normalPriceTextView, roundedCornersBackground, selectionRadioButton,
          subscriptionTimeTextView);
    }
    // If, say, freeTrialTextView were the first absent view, this would yield that ID's full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductPurchaseSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so layout params come from parent when one is given, but
    // the root is not added to it yet.
    View root = inflater.inflate(R.layout.product_purchase_subscription_item, parent, false);
    // True with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws even if the root is already in
    // parent.
    return bind(root);
  }
}
