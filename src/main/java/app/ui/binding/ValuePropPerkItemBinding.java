/*
 * Binds the value_prop_item_perks_item layout to a description text view and two
 * AppCompatImageViews, one for a background and one for the perk, all under a ConstraintLayout
 * root. inflate passes its root to bind. bind looks the three children up in order and either
 * builds the holder or throws naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ValuePropPerkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final RenvoriaTextView perkDescriptionView;

  @NonNull
  public final AppCompatImageView perkImageView;

  private ValuePropPerkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImageView,
      @NonNull RenvoriaTextView perkDescriptionView, @NonNull AppCompatImageView perkImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.perkDescriptionView = perkDescriptionView;
    this.perkImageView = perkImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValuePropPerkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root. addView below attaches it, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.value_prop_item_perks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValuePropPerkItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      // Both image views share the AppCompatImageView type, so only their distinct ids tell
      // backgroundImageView and perkImageView apart.
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.perkDescriptionView;
      RenvoriaTextView perkDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (perkDescriptionView == null) {
        break missingId;
      }

      id = R.id.perkImageView;
      AppCompatImageView perkImageView = ViewBindings.findChildViewById(rootView, id);
      if (perkImageView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. The root must be a
      // ConstraintLayout or the cast throws.
      return new ValuePropPerkItemBinding((ConstraintLayout) rootView, backgroundImageView,
          perkDescriptionView, perkImageView);
    }
    // The message carries the full package:type/entry resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
