/*
 * Binds the pricing value-proposition bottom sheet: a FrameLayout root with a background image, a
 * close button, a content RecyclerView and a MaterialCardView sheet container. The single-argument
 * inflate forwards to the three-argument one with no parent, which passes the inflated view to
 * bind. bind resolves each child by ID in order and succeeds only when all four are present;
 * otherwise a NullPointerException names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

public final class PricingValuePropBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final MaterialCardView sheetContainerView;

  private PricingValuePropBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backgroundImageView, @NonNull AppCompatImageView closeButton,
      @NonNull RecyclerView contentRecyclerView, @NonNull MaterialCardView sheetContainerView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.closeButton = closeButton;
    this.contentRecyclerView = contentRecyclerView;
    this.sheetContainerView = sheetContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricingValuePropBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingValuePropBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens separately; attachToParent true
    // needs a non-null parent because addView runs on it.
    View root = inflater.inflate(R.layout.fragment_pricing_value_prop_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingValuePropBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      // findChildViewById returns null when the ID is absent below the root. The break then jumps
      // to the error path with id still set to this lookup.
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.sheetContainerView;
      MaterialCardView sheetContainerView = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainerView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind receives a root of another type.
      return new PricingValuePropBottomSheetBinding((FrameLayout) rootView,
          backgroundImageView, closeButton, contentRecyclerView, sheetContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
