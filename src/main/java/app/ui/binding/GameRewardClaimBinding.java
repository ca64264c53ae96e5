/*
 * Wraps the views of the fragment_game_reward_claim layout: a blur view, the claim button, a
 * character view, the reward image, a radial line animation, and title and description text. Both
 * inflate overloads end in bind. bind resolves seven children in a fixed order and throws with the
 * resource name of the first one it cannot find. The one-argument inflate passes no parent and
 * never attaches.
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

import no.ixbevan.renvoria.android.common.RadialLineAnimationView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class GameRewardClaimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RenvoriaButton claimButton;

  @NonNull
  public final RenvoriaGameCharacterView characterView;

  @NonNull
  public final RenvoriaTextView description;

  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final RadialLineAnimationView radialLineView;

  @NonNull
  public final RenvoriaTextView title;

  /**
   * The parameters come in a different order than the fields are declared, with itemImage and
   * radialLineView before description and title. bind passes them by position, so any reorder here
   * must be matched at the call in bind.
   */
  private GameRewardClaimBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull RenvoriaButton claimButton, @NonNull RenvoriaGameCharacterView characterView,
      @NonNull AppCompatImageView itemImage, @NonNull RadialLineAnimationView radialLineView,
      @NonNull RenvoriaTextView description, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.claimButton = claimButton;
    this.characterView = characterView;
    this.itemImage = itemImage;
    this.radialLineView = radialLineView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRewardClaimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater derives no layout params for the root; whatever later adds the
    // root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRewardClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_reward_claim, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRewardClaimBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Field names differ from layout ids here and below: btnClaim is stored as claimButton,
      // itemImageView as itemImage, tvDescription as description and tvTitle as title.
      id = R.id.btnClaim;
      RenvoriaButton claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.characterView;
      RenvoriaGameCharacterView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.itemImageView;
      AppCompatImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.radialLineView;
      RadialLineAnimationView radialLineView = ViewBindings.findChildViewById(rootView, id);
      if (radialLineView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GameRewardClaimBinding((ConstraintLayout) rootView, blurView, claimButton,
          characterView, itemImage, radialLineView, description, title);
    }
    // If the layout lacks tvDescription, tvTitle is never looked up and the message names
    // tvDescription's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
