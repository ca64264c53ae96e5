/*
 * Binds the game result sharing layout under an aspect-ratio frame root. It exposes two nested
 * bindings for included business sections, a character view, several images and texts, and two
 * ConstraintLayout helpers: a Group and a Barrier. Both inflate overloads end in bind, which runs
 * sixteen id lookups in a fixed order, binding each included section as soon as its container is
 * found. It also casts the root into the root field. The first missing id stops the checks and is
 * reported in a NullPointerException; anything thrown by a nested bind passes through unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class SharingGameScreenInstagramBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(); bind stores the same object in the public root
   * field.
   */
  @NonNull
  private final AspectRatioFrameLayout rootView;

  /**
   * Wraps an included layout rather than a single view. Its inner references are reached through
   * this object, and its root is the child found under R.id.businessContainer.
   */
  @NonNull
  public final BusinessPodiumBinding businessContainer;

  /**
   * Second nested binding, built from the child with id businessNonWinners. It is a different
   * binding type from businessContainer, so the two sections hold different view sets.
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

  /**
   * A ConstraintLayout Group is not drawn itself. It is found by id like a child, and it lets
   * callers act on the views it references together, for example changing their visibility in one
   * call.
   */
  @NonNull
  public final Group nicknameAndPointsGroup;

  /**
   * Same object as getRoot(): bind fills it by casting the root view instead of searching for it.
   */
  @NonNull
  public final AspectRatioFrameLayout root;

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

  /**
   * A Barrier is positioned from the views it references and does not draw. It is required by bind
   * like any other child, so a layout without it fails to bind.
   */
  @NonNull
  public final Barrier topBarrier;

  private SharingGameScreenInstagramBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull BusinessPodiumBinding businessContainer,
      @NonNull BusinessRenvoriaCardBinding businessNonWinners,
      @NonNull ConstraintLayout commonView, @NonNull RenvoriaGameCharacterView gameCharacterView,
      @NonNull RenvoriaCompatImageView ivRibbon, @NonNull RenvoriaCompatImageView renvoriaLogo,
      @NonNull Group nicknameAndPointsGroup, @NonNull AspectRatioFrameLayout root,
      @NonNull RenvoriaCompatImageView sharingAvatar,
      @NonNull ConstraintLayout sharingEmoteGroup,
      @NonNull RenvoriaCompatImageView sharingGameBackground,
      @NonNull RenvoriaTextView sharingRenvoriaName, @NonNull RenvoriaCompatImageView sharingMedal,
      @NonNull RenvoriaTextView sharingNickname,
      @NonNull RenvoriaTextView sharingPlaceNumber, @NonNull RenvoriaTextView sharingPoints,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.businessContainer = businessContainer;
    this.businessNonWinners = businessNonWinners;
    this.commonView = commonView;
    this.gameCharacterView = gameCharacterView;
    this.ivRibbon = ivRibbon;
    this.renvoriaLogo = renvoriaLogo;
    this.nicknameAndPointsGroup = nicknameAndPointsGroup;
    this.root = root;
    this.sharingAvatar = sharingAvatar;
    this.sharingEmoteGroup = sharingEmoteGroup;
    this.sharingGameBackground = sharingGameBackground;
    this.sharingRenvoriaName = sharingRenvoriaName;
    this.sharingMedal = sharingMedal;
    this.sharingNickname = sharingNickname;
    this.sharingPlaceNumber = sharingPlaceNumber;
    this.sharingPoints = sharingPoints;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. Without a parent the inflater has nothing to create
   * layout params from, so the returned root carries none until it is added somewhere.
   */
  @NonNull
  public static SharingGameScreenInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingGameScreenInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent only supplies layout
    // params, and addView below handles attaching, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sharing_game_screen_instagram_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingGameScreenInstagramBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break from this labelled block leaves it on the first
    // missing child, and no later id is checked.
    missingId: {
      id = R.id.businessContainer;
      // Found as a plain View because the included layout is bound separately in the next step
      // rather than used directly.
      View businessContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessContainer == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found. Anything it throws propagates out
      // of this method before any later id in this layout is checked.
      BusinessPodiumBinding businessContainerBinding = BusinessPodiumBinding.bind(businessContainer);

      id = R.id.businessNonWinners;
      View businessNonWinners = ViewBindings.findChildViewById(rootView, id);
      if (businessNonWinners == null) {
        break missingId;
      }
      // Same pattern for the second included section: it is located as a plain View, then wrapped
      // by its own binding type.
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

      id = R.id.nicknameAndPointsGroup;
      // Helpers such as Group are looked up exactly like views, and a missing one breaks out with
      // id set to R.id.nicknameAndPointsGroup.
      Group nicknameAndPointsGroup = ViewBindings.findChildViewById(rootView, id);
      if (nicknameAndPointsGroup == null) {
        break missingId;
      }

      // The root is cast here, between the Group and avatar lookups. A root that is not an
      // AspectRatioFrameLayout throws ClassCastException before the remaining nine ids are
      // checked.
      AspectRatioFrameLayout root = (AspectRatioFrameLayout) rootView;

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

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as root, so both refer to one view. The two
      // nested bindings are passed in place of their container views.
      return new SharingGameScreenInstagramBinding((AspectRatioFrameLayout) rootView,
          businessContainerBinding, businessNonWinnersBinding, commonView, gameCharacterView,
          ivRibbon, renvoriaLogo, nicknameAndPointsGroup, root, sharingAvatar, sharingEmoteGroup,
          sharingGameBackground, sharingRenvoriaName, sharingMedal, sharingNickname,
          sharingPlaceNumber, sharingPoints, topBarrier);
    }
    // Reached only by a break, so id is the failing lookup. Its resource name makes the message
    // name the missing child or helper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
