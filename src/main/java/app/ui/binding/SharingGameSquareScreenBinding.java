/*
 * Holds the views of a square sharing screen whose root is an AspectRatioFrameLayout, including
 * two nested bindings for included sub-layouts. bind looks up each required child by ID in field
 * order. For the two includes, it finds the include's root view and wraps it at once with that
 * layout's own bind, so those fields hold binding objects rather than plain views. Any null lookup
 * breaks out and throws a NullPointerException naming the missing ID. One inflate overload builds
 * the screen with no parent; the other may add it to a parent before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class SharingGameSquareScreenBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  /**
   * Holds the BusinessPodiumBinding made from the include with ID businessContainer, not the View
   * found under that ID.
   */
  @NonNull
  public final BusinessPodiumBinding businessContainer;

  /**
   * Likewise a nested binding, built from the include with ID businessNonWinners.
   */
  @NonNull
  public final BusinessRenvoriaCardBinding businessNonWinners;

  @NonNull
  public final ConstraintLayout commonView;

  @NonNull
  public final RenvoriaGameCharacterView gameCharacterView;

  @NonNull
  public final RenvoriaCompatImageView ivRibbon;

  @NonNull
  public final RenvoriaCompatImageView renvoriaLogo;

  @NonNull
  public final FrameLayout middleContainer;

  @NonNull
  public final Group nicknameAndPointsGroup;

  /**
   * The same object as rootView. It is not looked up by ID but taken from the root in bind, so it
   * and getRoot() return one view.
   */
  @NonNull
  public final AspectRatioFrameLayout rootLayout;

  @NonNull
  public final RenvoriaCompatImageView sharingAvatar;

  @NonNull
  public final ConstraintLayout sharingEmoteGroup;

  @NonNull
  public final RenvoriaCompatImageView sharingGameBackground;

  @NonNull
  public final RenvoriaTextView sharingRenvoriaName;

  @NonNull
  public final RenvoriaCompatImageView sharingMedal;

  @NonNull
  public final RenvoriaTextView sharingNickname;

  @NonNull
  public final RenvoriaTextView sharingPlaceNumber;

  @NonNull
  public final RenvoriaTextView sharingPoints;

  private SharingGameSquareScreenBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull BusinessPodiumBinding businessContainer,
      @NonNull BusinessRenvoriaCardBinding businessNonWinners,
      @NonNull ConstraintLayout commonView, @NonNull RenvoriaGameCharacterView gameCharacterView,
      @NonNull RenvoriaCompatImageView ivRibbon, @NonNull RenvoriaCompatImageView renvoriaLogo,
      @NonNull FrameLayout middleContainer, @NonNull Group nicknameAndPointsGroup,
      @NonNull AspectRatioFrameLayout rootLayout, @NonNull RenvoriaCompatImageView sharingAvatar,
      @NonNull ConstraintLayout sharingEmoteGroup,
      @NonNull RenvoriaCompatImageView sharingGameBackground,
      @NonNull RenvoriaTextView sharingRenvoriaName, @NonNull RenvoriaCompatImageView sharingMedal,
      @NonNull RenvoriaTextView sharingNickname, @NonNull RenvoriaTextView sharingPlaceNumber,
      @NonNull RenvoriaTextView sharingPoints) {
    this.rootView = rootView;
    this.businessContainer = businessContainer;
    this.businessNonWinners = businessNonWinners;
    this.commonView = commonView;
    this.gameCharacterView = gameCharacterView;
    this.ivRibbon = ivRibbon;
    this.renvoriaLogo = renvoriaLogo;
    this.middleContainer = middleContainer;
    this.nicknameAndPointsGroup = nicknameAndPointsGroup;
    this.rootLayout = rootLayout;
    this.sharingAvatar = sharingAvatar;
    this.sharingEmoteGroup = sharingEmoteGroup;
    this.sharingGameBackground = sharingGameBackground;
    this.sharingRenvoriaName = sharingRenvoriaName;
    this.sharingMedal = sharingMedal;
    this.sharingNickname = sharingNickname;
    this.sharingPlaceNumber = sharingPlaceNumber;
    this.sharingPoints = sharingPoints;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingGameSquareScreenBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID whose lookup returned null, which is what the message
    // reports.
    int id;
    missingId: {
      id = R.id.businessContainer;
      // Found as a plain View because only the include's root ID is known here; its typed children
      // are resolved by the nested bind call that follows.
      View businessContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested binding is already built if a later
      // required view turns out missing and bind throws.
      BusinessPodiumBinding businessContainerBinding = BusinessPodiumBinding.bind(businessContainer);

      id = R.id.businessNonWinners;
      View businessNonWinners = ViewBindings.findChildViewById(rootView, id);
      if (businessNonWinners == null) {
        break missingId;
      }
      // Same pattern as businessContainer: finding the include root is required here, and its
      // children are then checked by BusinessRenvoriaCardBinding.bind.
      BusinessRenvoriaCardBinding businessNonWinnersBinding = BusinessRenvoriaCardBinding.bind(businessNonWinners);

      id = R.id.commonView;
      ConstraintLayout commonView = ViewBindings.findChildViewById(rootView, id);
      if (commonView == null) {
        break missingId;
      }

      id = R.id.gameCharacterView;
      RenvoriaGameCharacterView gameCharacterView = ViewBindings.findChildViewById(rootView, id);
      if (gameCharacterView == null) {
        break missingId;
      }

      id = R.id.ivRibbon;
      RenvoriaCompatImageView ivRibbon = ViewBindings.findChildViewById(rootView, id);
      if (ivRibbon == null) {
        break missingId;
      }

      id = R.id.renvoriaLogo;
      RenvoriaCompatImageView renvoriaLogo = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaLogo == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      FrameLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.nicknameAndPointsGroup;
      Group nicknameAndPointsGroup = ViewBindings.findChildViewById(rootView, id);
      if (nicknameAndPointsGroup == null) {
        break missingId;
      }

      // The root is cast instead of searched for by ID. This cast runs before the later lookups,
      // so a root of the wrong type raises ClassCastException even when a later view is also
      // missing.
      AspectRatioFrameLayout rootLayout = (AspectRatioFrameLayout) rootView;

      id = R.id.sharingAvatar;
      RenvoriaCompatImageView sharingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sharingAvatar == null) {
        break missingId;
      }

      id = R.id.sharingEmoteGroup;
      ConstraintLayout sharingEmoteGroup = ViewBindings.findChildViewById(rootView, id);
      if (sharingEmoteGroup == null) {
        break missingId;
      }

      id = R.id.sharingGameBackground;
      RenvoriaCompatImageView sharingGameBackground = ViewBindings.findChildViewById(rootView, id);
      if (sharingGameBackground == null) {
        break missingId;
      }

      id = R.id.sharingRenvoriaName;
      RenvoriaTextView sharingRenvoriaName = ViewBindings.findChildViewById(rootView, id);
      if (sharingRenvoriaName == null) {
        break missingId;
      }

      id = R.id.sharingMedal;
      RenvoriaCompatImageView sharingMedal = ViewBindings.findChildViewById(rootView, id);
      if (sharingMedal == null) {
        break missingId;
      }

      id = R.id.sharingNickname;
      RenvoriaTextView sharingNickname = ViewBindings.findChildViewById(rootView, id);
      if (sharingNickname == null) {
        break missingId;
      }

      id = R.id.sharingPlaceNumber;
      RenvoriaTextView sharingPlaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (sharingPlaceNumber == null) {
        break missingId;
      }

      id = R.id.sharingPoints;
      RenvoriaTextView sharingPoints = ViewBindings.findChildViewById(rootView, id);
      if (sharingPoints == null) {
        break missingId;
      }

      // The root is cast again here, so the rootView and rootLayout fields end up referring to the
      // same object.
      return new SharingGameSquareScreenBinding((AspectRatioFrameLayout) rootView,
          businessContainerBinding, businessNonWinnersBinding, commonView, gameCharacterView,
          ivRibbon, renvoriaLogo, middleContainer, nicknameAndPointsGroup, rootLayout, sharingAvatar,
          sharingEmoteGroup, sharingGameBackground, sharingRenvoriaName, sharingMedal,
          sharingNickname, sharingPlaceNumber, sharingPoints);
    }
    // Names the missing ID by its resource name, so the message points to the layout entry rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SharingGameSquareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root's layout attributes are then not turned into layout
    // params, because the inflater has no parent to create them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingGameSquareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case; attaching, if asked for, is done only by addView below.
    View root = inflater.inflate(R.layout.sharing_game_square_screen_view, parent, false);
    if (attachToParent) {
      // addView on parent requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
