/*
 * Binds the post-game sharing screen. Its FrameLayout root holds image views, a confetti view, a
 * character view, containers, a next button, a RecyclerView and three included sub-layouts. bind
 * looks up each child by id in a fixed order. For the three includes it finds the child view and
 * passes it to the matching nested binding's bind, storing that binding instead of the raw view.
 * inflate, with or without a parent, inflates detached and then calls bind, and the constructor
 * runs only after all fourteen id lookups have succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.ConfettiView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class SharingAfterGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds a nested binding built from the child with the businessContainer id, not that child view
   * itself.
   */
  @NonNull
  public final BusinessPodiumBinding businessContainer;

  @NonNull
  public final ConfettiView confettiView;

  @NonNull
  public final RenvoriaGameCharacterView gameCharacterView;

  @NonNull
  public final RenvoriaCompatImageView ribbonImage;

  @NonNull
  public final ConstraintLayout middleContainer;

  @NonNull
  public final ConstraintLayout regularContainer;

  /**
   * The same object as root, exposed as a public field.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ConstraintLayout screenCaptureContainer;

  @NonNull
  public final SharingPlaceBinding nonWinnersContainer;

  @NonNull
  public final SharingResultBinding sharingResults;

  @NonNull
  public final RenvoriaCompatImageView sharingAvatar;

  @NonNull
  public final RenvoriaCompatImageView sharingBackground;

  @NonNull
  public final RenvoriaCompatImageView sharingMedal;

  @NonNull
  public final RenvoriaButton sharingNextButton;

  @NonNull
  public final RecyclerView socialMediaRecyclerView;

  private SharingAfterGameBinding(@NonNull FrameLayout root,
      @NonNull BusinessPodiumBinding businessContainer, @NonNull ConfettiView confettiView,
      @NonNull RenvoriaGameCharacterView gameCharacterView, @NonNull RenvoriaCompatImageView ribbonImage,
      @NonNull ConstraintLayout middleContainer, @NonNull ConstraintLayout regularContainer,
      @NonNull FrameLayout rootFrame, @NonNull ConstraintLayout screenCaptureContainer,
      @NonNull SharingPlaceBinding nonWinnersContainer, @NonNull SharingResultBinding sharingResults,
      @NonNull RenvoriaCompatImageView sharingAvatar,
      @NonNull RenvoriaCompatImageView sharingBackground, @NonNull RenvoriaCompatImageView sharingMedal,
      @NonNull RenvoriaButton sharingNextButton, @NonNull RecyclerView socialMediaRecyclerView) {
    this.root = root;
    this.businessContainer = businessContainer;
    this.confettiView = confettiView;
    this.gameCharacterView = gameCharacterView;
    this.ribbonImage = ribbonImage;
    this.middleContainer = middleContainer;
    this.regularContainer = regularContainer;
    this.rootFrame = rootFrame;
    this.screenCaptureContainer = screenCaptureContainer;
    this.nonWinnersContainer = nonWinnersContainer;
    this.sharingResults = sharingResults;
    this.sharingAvatar = sharingAvatar;
    this.sharingBackground = sharingBackground;
    this.sharingMedal = sharingMedal;
    this.sharingNextButton = sharingNextButton;
    this.socialMediaRecyclerView = socialMediaRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SharingAfterGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingAfterGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets bind receive this layout's own root. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_sharing_after_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingAfterGameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.businessContainer;
      // Kept as a plain View because only the nested binding below needs its concrete type.
      View businessContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessContainer == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception thrown from
      // BusinessPodiumBinding.bind surfaces first, ahead of a missing confetti or other view.
      BusinessPodiumBinding businessContainerBinding = BusinessPodiumBinding.bind(businessContainer);

      id = R.id.confettiAnimation;
      ConfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.gameCharacterView;
      RenvoriaGameCharacterView gameCharacterView = ViewBindings.findChildViewById(rootView, id);
      if (gameCharacterView == null) {
        break missingId;
      }

      id = R.id.ivRibbon;
      RenvoriaCompatImageView ribbonImage = ViewBindings.findChildViewById(rootView, id);
      if (ribbonImage == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      ConstraintLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.regularContainer;
      ConstraintLayout regularContainer = ViewBindings.findChildViewById(rootView, id);
      if (regularContainer == null) {
        break missingId;
      }

      // The cast sits between the regularContainer and screenCaptureContainer lookups. A root that
      // is not a FrameLayout throws ClassCastException there, after the earlier children have been
      // found.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.screenCaptureContainer;
      ConstraintLayout screenCaptureContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenCaptureContainer == null) {
        break missingId;
      }

      id = R.id.sharingAfterGameBusinessNonWinners;
      View nonWinnersContainer = ViewBindings.findChildViewById(rootView, id);
      if (nonWinnersContainer == null) {
        break missingId;
      }
      // Same pattern as businessContainer: the view found under sharingAfterGameBusinessNonWinners
      // is turned into a SharingPlaceBinding, and the field keeps that binding.
      SharingPlaceBinding nonWinnersContainerBinding = SharingPlaceBinding.bind(nonWinnersContainer);

      id = R.id.sharingAfterGameResults;
      View sharingResults = ViewBindings.findChildViewById(rootView, id);
      if (sharingResults == null) {
        break missingId;
      }
      // The results include is bound the same way. Its id is checked first, so a missing include
      // gives the outer missing-view message rather than an error from the nested bind.
      SharingResultBinding sharingResultsBinding = SharingResultBinding.bind(sharingResults);

      id = R.id.sharingAvatar;
      RenvoriaCompatImageView sharingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sharingAvatar == null) {
        break missingId;
      }

      id = R.id.sharingGameBackground;
      RenvoriaCompatImageView sharingBackground = ViewBindings.findChildViewById(rootView, id);
      if (sharingBackground == null) {
        break missingId;
      }

      id = R.id.sharingMedal;
      RenvoriaCompatImageView sharingMedal = ViewBindings.findChildViewById(rootView, id);
      if (sharingMedal == null) {
        break missingId;
      }

      id = R.id.sharingNextButton;
      RenvoriaButton sharingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (sharingNextButton == null) {
        break missingId;
      }

      id = R.id.socialMediaRecyclerView;
      RecyclerView socialMediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaRecyclerView == null) {
        break missingId;
      }

      // Arguments must follow the constructor order. sharingAvatar, sharingBackground,
      // sharingMedal and ribbonImage share one type, so swapping any of them still compiles and
      // wires the wrong view.
      return new SharingAfterGameBinding((FrameLayout) rootView, businessContainerBinding,
          confettiView, gameCharacterView, ribbonImage, middleContainer, regularContainer, rootFrame,
          screenCaptureContainer, nonWinnersContainerBinding, sharingResultsBinding, sharingAvatar,
          sharingBackground, sharingMedal, sharingNextButton, socialMediaRecyclerView);
    }
    // Example: if gameCharacterView and sharingMedal are both absent, id is R.id.gameCharacterView
    // at the break, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
