/*
 * Binds an already inflated podium layout whose root is a ConstraintLayout, giving typed access to
 * a medal image, a name text, a podium image and a logo image. There is no inflate method, so
 * callers inflate the layout themselves and pass its root to bind. bind looks up each child by ID
 * and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BusinessPodiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind sets both from a single cast of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaCompatImageView businessMedal;

  @NonNull
  public final RenvoriaTextView businessName;

  @NonNull
  public final RenvoriaCompatImageView businessPodium;

  @NonNull
  public final RenvoriaCompatImageView orgLogo;

  private BusinessPodiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RenvoriaCompatImageView businessMedal,
      @NonNull RenvoriaTextView businessName, @NonNull RenvoriaCompatImageView businessPodium,
      @NonNull RenvoriaCompatImageView orgLogo) {
    this.rootView = rootView;
    this.container = container;
    this.businessMedal = businessMedal;
    this.businessName = businessName;
    this.businessPodium = businessPodium;
    this.orgLogo = orgLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPodiumBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child is present. findChildViewById searches only
      // descendants, which is why the root is taken by cast rather than by ID.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.businessMedal;
      RenvoriaCompatImageView businessMedal = ViewBindings.findChildViewById(rootView, id);
      if (businessMedal == null) {
        break missingId;
      }

      id = R.id.businessName;
      RenvoriaTextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.businessPodium;
      RenvoriaCompatImageView businessPodium = ViewBindings.findChildViewById(rootView, id);
      if (businessPodium == null) {
        break missingId;
      }

      id = R.id.orgLogo;
      RenvoriaCompatImageView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      return new BusinessPodiumBinding((ConstraintLayout) rootView, container, businessMedal,
          businessName, businessPodium, orgLogo);
    }
    // id holds the ID of the lookup that broke out, so the message names exactly the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
