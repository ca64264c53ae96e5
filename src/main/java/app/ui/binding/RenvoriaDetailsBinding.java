/*
 * Gives callers typed access to every required view of the details layout, whose CoordinatorLayout
 * root also appears as the coordinator field. Either inflate overload creates the tree and hands
 * its root to bind, which checks each required child in a fixed order and stops at the first
 * absent one, throwing with its resource name. The unsubscribedOverlay child is not stored as a
 * view but wrapped in its own UnsubscribedBinding. Every field is final and assigned once in the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.cards.ContentUpsellExpandedCard;
import no.ixbevan.renvoria.android.ui.cards.ContentUpsellFloatingCard;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binds the views of fragment_renvoria_details to typed fields. A binding only comes from inflate or
 * bind, and bind fails unless every required view is found, so every field is non-null once an
 * instance exists.
 */
public final class RenvoriaDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same cast root in coordinator as well, so the two fields
   * hold one object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout helper that positions itself against the views it references; it draws
   * nothing, yet it is found by id and required like any other child.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ContentUpsellExpandedCard contentUpsellExpandedCard;

  /**
   * Same class as contentUpsellFloatingCard but a separate view with its own id; bind looks the
   * two up independently, so either one missing fails the whole bind.
   */
  @NonNull
  public final ContentUpsellFloatingCard contentUpsellFixedCard;

  @NonNull
  public final ContentUpsellFloatingCard contentUpsellFloatingCard;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for the two separator fields further down.
   */
  @NonNull
  public final View googleMeetIcon;

  /**
   * Both lists are only located by this class; it sets no adapter or layout manager on either, so
   * the owner of the binding must configure them.
   */
  @NonNull
  public final RecyclerView renvoriaContentListView;

  @NonNull
  public final RecyclerView renvoriaGamesInProgressListView;

  @NonNull
  public final LinearLayout loadingAnimationWrapper;

  @NonNull
  public final ImageView lobbyActionButtonEdit;

  @NonNull
  public final ImageView lobbyActionButtonFavourite;

  /**
   * This container and the CardView below are looked up separately by their own ids, so a layout
   * must provide both for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout lobbyButtonsContainer;

  @NonNull
  public final CardView lobbyButtonsContainerCardView;

  @NonNull
  public final RenvoriaTextView lobbyGameFavoritesCount;

  /**
   * Flow is a ConstraintLayout virtual layout that arranges the views it references; as a View in
   * the tree it is looked up and required like the rest.
   */
  @NonNull
  public final Flow lobbyGameOptionsContainer;

  @NonNull
  public final RenvoriaTextView lobbyGamePlayCount;

  @NonNull
  public final RenvoriaTextView lobbyGameQuestionsCount;

  @NonNull
  public final RenvoriaTextView lobbyGameTitleView;

  @NonNull
  public final AspectRatioImageView lobbyImageView;

  @NonNull
  public final RenvoriaTextView lobbyOwnerButton;

  @NonNull
  public final FrameLayout lobbyOwnerContainer;

  @NonNull
  public final RenvoriaButton lobbyPrimaryButton;

  @NonNull
  public final NestedScrollView lobbyScrollView;

  @NonNull
  public final RenvoriaButton lobbySecondaryButton;

  @NonNull
  public final ImageView lobbyShareButton;

  @NonNull
  public final ConstraintLayout lobbyStartLiveSharingButton;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() return
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView overlayContainerArrow;

  @NonNull
  public final RenvoriaTextView overlayContainerText;

  /**
   * A Group applies its visibility to the views it references, so showing or hiding this one
   * toggles that whole set of views together.
   */
  @NonNull
  public final Group playButtonOverlayContainer;

  @NonNull
  public final ConstraintLayout restrictionBanner;

  @NonNull
  public final RenvoriaButton seePreviousGames;

  @NonNull
  public final View seePreviousGamesSeparator;

  @NonNull
  public final Flow statsFlow;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final RenvoriaTextView tvMessage;

  @NonNull
  public final RenvoriaTextView tvTitle;

  /**
   * Wraps the included overlay layout; that layout's children are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final UnsubscribedBinding unsubscribedOverlay;

  /**
   * Only bind calls this, after every required lookup has succeeded. The argument order must match
   * the call in bind exactly, because many neighbouring parameters share a type, so a swapped pair
   * would still compile and bind the wrong views.
   */
  private RenvoriaDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Barrier buttonsBarrier, @NonNull ConstraintLayout container,
      @NonNull ContentUpsellExpandedCard contentUpsellExpandedCard,
      @NonNull ContentUpsellFloatingCard contentUpsellFixedCard,
      @NonNull ContentUpsellFloatingCard contentUpsellFloatingCard,
      @NonNull View googleMeetIcon, @NonNull RecyclerView renvoriaContentListView,
      @NonNull RecyclerView renvoriaGamesInProgressListView,
      @NonNull LinearLayout loadingAnimationWrapper, @NonNull ImageView lobbyActionButtonEdit,
      @NonNull ImageView lobbyActionButtonFavourite,
      @NonNull ConstraintLayout lobbyButtonsContainer,
      @NonNull CardView lobbyButtonsContainerCardView,
      @NonNull RenvoriaTextView lobbyGameFavoritesCount, @NonNull Flow lobbyGameOptionsContainer,
      @NonNull RenvoriaTextView lobbyGamePlayCount,
      @NonNull RenvoriaTextView lobbyGameQuestionsCount, @NonNull RenvoriaTextView lobbyGameTitleView,
      @NonNull AspectRatioImageView lobbyImageView, @NonNull RenvoriaTextView lobbyOwnerButton,
      @NonNull FrameLayout lobbyOwnerContainer, @NonNull RenvoriaButton lobbyPrimaryButton,
      @NonNull NestedScrollView lobbyScrollView, @NonNull RenvoriaButton lobbySecondaryButton,
      @NonNull ImageView lobbyShareButton,
      @NonNull ConstraintLayout lobbyStartLiveSharingButton,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView overlayContainerArrow,
      @NonNull RenvoriaTextView overlayContainerText, @NonNull Group playButtonOverlayContainer,
      @NonNull ConstraintLayout restrictionBanner, @NonNull RenvoriaButton seePreviousGames,
      @NonNull View seePreviousGamesSeparator, @NonNull Flow statsFlow,
      @NonNull View topSeparator, @NonNull RenvoriaTextView tvMessage,
      @NonNull RenvoriaTextView tvTitle, @NonNull UnsubscribedBinding unsubscribedOverlay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonsBarrier = buttonsBarrier;
    this.container = container;
    this.contentUpsellExpandedCard = contentUpsellExpandedCard;
    this.contentUpsellFixedCard = contentUpsellFixedCard;
    this.contentUpsellFloatingCard = contentUpsellFloatingCard;
    this.googleMeetIcon = googleMeetIcon;
    this.renvoriaContentListView = renvoriaContentListView;
    this.renvoriaGamesInProgressListView = renvoriaGamesInProgressListView;
    this.loadingAnimationWrapper = loadingAnimationWrapper;
    this.lobbyActionButtonEdit = lobbyActionButtonEdit;
    this.lobbyActionButtonFavourite = lobbyActionButtonFavourite;
    this.lobbyButtonsContainer = lobbyButtonsContainer;
    this.lobbyButtonsContainerCardView = lobbyButtonsContainerCardView;
    this.lobbyGameFavoritesCount = lobbyGameFavoritesCount;
    this.lobbyGameOptionsContainer = lobbyGameOptionsContainer;
    this.lobbyGamePlayCount = lobbyGamePlayCount;
    this.lobbyGameQuestionsCount = lobbyGameQuestionsCount;
    this.lobbyGameTitleView = lobbyGameTitleView;
    this.lobbyImageView = lobbyImageView;
    this.lobbyOwnerButton = lobbyOwnerButton;
    this.lobbyOwnerContainer = lobbyOwnerContainer;
    this.lobbyPrimaryButton = lobbyPrimaryButton;
    this.lobbyScrollView = lobbyScrollView;
    this.lobbySecondaryButton = lobbySecondaryButton;
    this.lobbyShareButton = lobbyShareButton;
    this.lobbyStartLiveSharingButton = lobbyStartLiveSharingButton;
    this.coordinator = coordinator;
    this.overlayContainerArrow = overlayContainerArrow;
    this.overlayContainerText = overlayContainerText;
    this.playButtonOverlayContainer = playButtonOverlayContainer;
    this.restrictionBanner = restrictionBanner;
    this.seePreviousGames = seePreviousGames;
    this.seePreviousGamesSeparator = seePreviousGamesSeparator;
    this.statsFlow = statsFlow;
    this.topSeparator = topSeparator;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.unsubscribedOverlay = unsubscribedOverlay;
  }

  /**
   * Satisfies ViewBinding by returning the CoordinatorLayout root, the same object held in
   * coordinator.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; with a null parent the inflater has no
   * container from which to create layout params for the root.
   */
  @NonNull
  public static RenvoriaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenvoriaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself rather than
    // the parent, which is what bind needs; attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_renvoria_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check; the one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 38 id lookups in the order of the fields; coordinator is the one field taken from the
   * root by a cast instead of a lookup. No binding is created unless every lookup returns a view.
   */
  @NonNull
  public static RenvoriaDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null result leaves this block with id naming that view. Later lookups are skipped,
    // so a layout missing several views reports only the earliest one in this order.
    missingId: {
      // Example: if both appBar and tvTitle are absent, the check just below breaks first with id
      // equal to R.id.appBar, and the message names only appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentUpsellExpandedCard;
      ContentUpsellExpandedCard contentUpsellExpandedCard = ViewBindings.findChildViewById(rootView, id);
      if (contentUpsellExpandedCard == null) {
        break missingId;
      }

      id = R.id.contentUpsellFixedCard;
      ContentUpsellFloatingCard contentUpsellFixedCard = ViewBindings.findChildViewById(rootView, id);
      if (contentUpsellFixedCard == null) {
        break missingId;
      }

      id = R.id.contentUpsellFloatingCard;
      ContentUpsellFloatingCard contentUpsellFloatingCard = ViewBindings.findChildViewById(rootView, id);
      if (contentUpsellFloatingCard == null) {
        break missingId;
      }

      id = R.id.googleMeetIcon;
      View googleMeetIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleMeetIcon == null) {
        break missingId;
      }

      id = R.id.renvoriaContentListView;
      RecyclerView renvoriaContentListView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaContentListView == null) {
        break missingId;
      }

      id = R.id.renvoriaGamesInProgressListView;
      RecyclerView renvoriaGamesInProgressListView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaGamesInProgressListView == null) {
        break missingId;
      }

      id = R.id.loadingAnimationWrapper;
      LinearLayout loadingAnimationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationWrapper == null) {
        break missingId;
      }

      id = R.id.lobbyActionButtonEdit;
      ImageView lobbyActionButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (lobbyActionButtonEdit == null) {
        break missingId;
      }

      id = R.id.lobbyActionButtonFavourite;
      ImageView lobbyActionButtonFavourite = ViewBindings.findChildViewById(rootView, id);
      if (lobbyActionButtonFavourite == null) {
        break missingId;
      }

      id = R.id.lobbyButtonsContainer;
      ConstraintLayout lobbyButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lobbyButtonsContainer == null) {
        break missingId;
      }

      id = R.id.lobbyButtonsContainerCardView;
      CardView lobbyButtonsContainerCardView = ViewBindings.findChildViewById(rootView, id);
      if (lobbyButtonsContainerCardView == null) {
        break missingId;
      }

      id = R.id.lobbyGameFavoritesCount;
      RenvoriaTextView lobbyGameFavoritesCount = ViewBindings.findChildViewById(rootView, id);
      if (lobbyGameFavoritesCount == null) {
        break missingId;
      }

      // Helper objects such as this Flow fail the bind just as visible widgets do when their id is
      // absent from the layout.
      id = R.id.lobbyGameOptionsContainer;
      Flow lobbyGameOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lobbyGameOptionsContainer == null) {
        break missingId;
      }

      id = R.id.lobbyGamePlayCount;
      RenvoriaTextView lobbyGamePlayCount = ViewBindings.findChildViewById(rootView, id);
      if (lobbyGamePlayCount == null) {
        break missingId;
      }

      id = R.id.lobbyGameQuestionsCount;
      RenvoriaTextView lobbyGameQuestionsCount = ViewBindings.findChildViewById(rootView, id);
      if (lobbyGameQuestionsCount == null) {
        break missingId;
      }

      id = R.id.lobbyGameTitleView;
      RenvoriaTextView lobbyGameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (lobbyGameTitleView == null) {
        break missingId;
      }

      id = R.id.lobbyImageView;
      AspectRatioImageView lobbyImageView = ViewBindings.findChildViewById(rootView, id);
      if (lobbyImageView == null) {
        break missingId;
      }

      id = R.id.lobbyOwnerButton;
      RenvoriaTextView lobbyOwnerButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyOwnerButton == null) {
        break missingId;
      }

      id = R.id.lobbyOwnerContainer;
      FrameLayout lobbyOwnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (lobbyOwnerContainer == null) {
        break missingId;
      }

      id = R.id.lobbyPrimaryButton;
      RenvoriaButton lobbyPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyPrimaryButton == null) {
        break missingId;
      }

      id = R.id.lobbyScrollView;
      NestedScrollView lobbyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lobbyScrollView == null) {
        break missingId;
      }

      id = R.id.lobbySecondaryButton;
      RenvoriaButton lobbySecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbySecondaryButton == null) {
        break missingId;
      }

      id = R.id.lobbyShareButton;
      ImageView lobbyShareButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyShareButton == null) {
        break missingId;
      }

      id = R.id.lobbyStartLiveSharingButton;
      ConstraintLayout lobbyStartLiveSharingButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyStartLiveSharingButton == null) {
        break missingId;
      }

      // No lookup here: the root itself is the coordinator. A root of another type throws
      // ClassCastException at this cast rather than the NullPointerException below. id keeps its
      // previous value, but nothing between here and its next assignment can break out.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.overlayContainerArrow;
      ImageView overlayContainerArrow = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainerArrow == null) {
        break missingId;
      }

      id = R.id.overlayContainerText;
      RenvoriaTextView overlayContainerText = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainerText == null) {
        break missingId;
      }

      id = R.id.playButtonOverlayContainer;
      Group playButtonOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (playButtonOverlayContainer == null) {
        break missingId;
      }

      id = R.id.restrictionBanner;
      ConstraintLayout restrictionBanner = ViewBindings.findChildViewById(rootView, id);
      if (restrictionBanner == null) {
        break missingId;
      }

      id = R.id.seePreviousGames;
      RenvoriaButton seePreviousGames = ViewBindings.findChildViewById(rootView, id);
      if (seePreviousGames == null) {
        break missingId;
      }

      id = R.id.seePreviousGamesSeparator;
      View seePreviousGamesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (seePreviousGamesSeparator == null) {
        break missingId;
      }

      id = R.id.statsFlow;
      Flow statsFlow = ViewBindings.findChildViewById(rootView, id);
      if (statsFlow == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      RenvoriaTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Found as a plain View first, because the included layout's root only gets a typed wrapper
      // in the next step.
      id = R.id.unsubscribedOverlay;
      View unsubscribedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribedOverlay == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view that was
      // actually found under the root.
      UnsubscribedBinding binding_unsubscribedOverlay = UnsubscribedBinding.bind(unsubscribedOverlay);

      // Argument order follows the constructor's parameter list; coordinator and the first
      // argument are the same root object, cast twice.
      return new RenvoriaDetailsBinding((CoordinatorLayout) rootView, appBar, buttonsBarrier,
          container, contentUpsellExpandedCard, contentUpsellFixedCard, contentUpsellFloatingCard,
          googleMeetIcon, renvoriaContentListView, renvoriaGamesInProgressListView,
          loadingAnimationWrapper, lobbyActionButtonEdit, lobbyActionButtonFavourite,
          lobbyButtonsContainer, lobbyButtonsContainerCardView, lobbyGameFavoritesCount,
          lobbyGameOptionsContainer, lobbyGamePlayCount, lobbyGameQuestionsCount,
          lobbyGameTitleView, lobbyImageView, lobbyOwnerButton, lobbyOwnerContainer,
          lobbyPrimaryButton, lobbyScrollView, lobbySecondaryButton, lobbyShareButton,
          lobbyStartLiveSharingButton, coordinator, overlayContainerArrow, overlayContainerText,
          playButtonOverlayContainer, restrictionBanner, seePreviousGames,
          seePreviousGamesSeparator, statsFlow, topSeparator, tvMessage, tvTitle,
          binding_unsubscribedOverlay);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so it propagates out of bind
    // and out of inflate to whoever is setting up the views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
