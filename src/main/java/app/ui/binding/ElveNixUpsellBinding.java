/*
 * Gives typed access to the views of the game_rewards_upsell_view_holder layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands its root to bind. bind finds each child
 * by id and throws with the resource name of the first required one it cannot find. The
 * description text view alone may be absent, so its field can be null while the others cannot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;

public final class ElveNixUpsellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final BlurView premiumBackground;

  @NonNull
  public final View upsellButton;

  /**
   * Null when the bound layout has no view with this id; bind does not fail for it, so callers
   * must check before use.
   */
  @Nullable
  public final TextView upsellDescription;

  @NonNull
  public final ImageView upsellGradient;

  /**
   * A ConstraintLayout helper whose visibility is applied to every view it references, so hiding
   * it hides that whole set at once.
   */
  @NonNull
  public final Group upsellViews;

  private ElveNixUpsellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuide, @NonNull BlurView premiumBackground,
      @NonNull View upsellButton, @Nullable TextView upsellDescription,
      @NonNull ImageView upsellGradient, @NonNull Group upsellViews) {
    this.rootView = rootView;
    this.centerGuide = centerGuide;
    this.premiumBackground = premiumBackground;
    this.upsellButton = upsellButton;
    this.upsellDescription = upsellDescription;
    this.upsellGradient = upsellGradient;
    this.upsellViews = upsellViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElveNixUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not the parent; parent still
    // supplies layout params for the root, and attaching happens below.
    View root = inflater.inflate(R.layout.game_rewards_upsell_view_holder, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElveNixUpsellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result breaks out of this block with id still set, skipping the remaining lookups and
    // the return.
    missingId: {
      id = R.id.centerGuide;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.premiumBackground;
      BlurView premiumBackground = ViewBindings.findChildViewById(rootView, id);
      if (premiumBackground == null) {
        break missingId;
      }

      id = R.id.upsellButton;
      View upsellButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      TextView upsellDescription = ViewBindings.findChildViewById(rootView, R.id.upsellDescription);

      id = R.id.upsellGradient;
      ImageView upsellGradient = ViewBindings.findChildViewById(rootView, id);
      if (upsellGradient == null) {
        break missingId;
      }

      id = R.id.upsellViews;
      Group upsellViews = ViewBindings.findChildViewById(rootView, id);
      if (upsellViews == null) {
        break missingId;
      }

      return new ElveNixUpsellBinding((ConstraintLayout) rootView, centerGuide, premiumBackground,
          upsellButton, upsellDescription, upsellGradient, upsellViews);
    }
    // Example: if upsellGradient is absent, id was last set to R.id.upsellGradient before the
    // break, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
