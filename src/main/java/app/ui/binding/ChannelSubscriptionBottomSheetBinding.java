/*
 * Gives callers direct references to the views of the channel subscription bottom sheet, so they
 * do not have to look each one up. inflate builds the tree from
 * R.layout.bottom_sheet_channel_subscription and passes its root to bind. bind looks up each
 * required child by ID in a fixed order and hands them all to the private constructor. If any
 * lookup returns null, bind stops at that ID and throws a NullPointerException whose message
 * carries the ID's resource name. Every field is final and set once, so a binding describes
 * exactly the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.premium.ChannelUnsubscribedBanner;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ChannelSubscriptionBottomSheetBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(); it is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChannelUnsubscribedBanner channelUnsubscribedBanner;

  @NonNull
  public final ConstraintLayout clChannelInclude;

  @NonNull
  public final ConstraintLayout clChannelSubscriptionBottomSection;

  @NonNull
  public final ConstraintLayout clTopSectionContainer;

  /**
   * Bound from R.id.groupChannelSubscriptionReason, not an ID matching the field name. A
   * ConstraintLayout Group applies visibility changes to the views it references, so toggling it
   * affects several views at once.
   */
  @NonNull
  public final Group reasonGroup;

  /**
   * Several fields have names unlike their IDs: this one is R.id.ivClose, coverImage is
   * R.id.ivCoverImage and contentLayout is R.id.nsContentLayout. An error from bind names the ID,
   * not the field.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AspectRatioImageView coverImage;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final RenvoriaProfileView channelAuthorLogo;

  @NonNull
  public final RenvoriaProfileView reasonAuthorLogo;

  @NonNull
  public final RenvoriaTextView channelIncludeText;

  @NonNull
  public final RenvoriaTextView subscriptionReasonText;

  @NonNull
  public final RenvoriaTextView reasonAuthorNameText;

  @NonNull
  public final RenvoriaTextView renvoriaCountText;

  @NonNull
  public final RenvoriaTextView renvoriaCountLabelText;

  @NonNull
  public final RenvoriaTextView supportText;

  @NonNull
  public final RenvoriaTextView titleText;

  /**
   * Bound from R.id.vChannelSubscriptionReasonPointer; backgroundView and backgroundFillView below
   * come from R.id.viewBackground and R.id.viewBackgroundFill.
   */
  @NonNull
  public final View reasonPointerView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View backgroundFillView;

  /**
   * Private so that instances come only from bind, directly or through inflate, which has already
   * found every argument; the constructor only stores references and checks nothing itself.
   */
  private ChannelSubscriptionBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ChannelUnsubscribedBanner channelUnsubscribedBanner,
      @NonNull ConstraintLayout clChannelInclude,
      @NonNull ConstraintLayout clChannelSubscriptionBottomSection,
      @NonNull ConstraintLayout clTopSectionContainer, @NonNull Group reasonGroup,
      @NonNull ImageView closeButton, @NonNull AspectRatioImageView coverImage,
      @NonNull NestedScrollView contentLayout, @NonNull RenvoriaProfileView channelAuthorLogo,
      @NonNull RenvoriaProfileView reasonAuthorLogo, @NonNull RenvoriaTextView channelIncludeText,
      @NonNull RenvoriaTextView subscriptionReasonText,
      @NonNull RenvoriaTextView reasonAuthorNameText, @NonNull RenvoriaTextView renvoriaCountText,
      @NonNull RenvoriaTextView renvoriaCountLabelText, @NonNull RenvoriaTextView supportText,
      @NonNull RenvoriaTextView titleText, @NonNull View reasonPointerView,
      @NonNull View backgroundView, @NonNull View backgroundFillView) {
    this.rootView = rootView;
    this.channelUnsubscribedBanner = channelUnsubscribedBanner;
    this.clChannelInclude = clChannelInclude;
    this.clChannelSubscriptionBottomSection = clChannelSubscriptionBottomSection;
    this.clTopSectionContainer = clTopSectionContainer;
    this.reasonGroup = reasonGroup;
    this.closeButton = closeButton;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.channelAuthorLogo = channelAuthorLogo;
    this.reasonAuthorLogo = reasonAuthorLogo;
    this.channelIncludeText = channelIncludeText;
    this.subscriptionReasonText = subscriptionReasonText;
    this.reasonAuthorNameText = reasonAuthorNameText;
    this.renvoriaCountText = renvoriaCountText;
    this.renvoriaCountLabelText = renvoriaCountLabelText;
    this.supportText = supportText;
    this.titleText = titleText;
    this.reasonPointerView = reasonPointerView;
    this.backgroundView = backgroundView;
    this.backgroundFillView = backgroundFillView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSubscriptionBottomSheetBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // failed lookup, which the error message then names.
    int id;
    // Each step assigns id first and breaks out on null, so the first missing view in this order
    // is the one reported. For example, if both ivClose and tvTitle were absent, the message would
    // name ivClose because it is checked earlier.
    missingId: {
      id = R.id.channelUnsubscribedBanner;
      // findChildViewById returns null when no view below rootView has this ID. The result is
      // assigned to the declared type, so a view with the right ID but a different class fails
      // with ClassCastException instead of a null.
      ChannelUnsubscribedBanner channelUnsubscribedBanner = ViewBindings.findChildViewById(rootView, id);
      if (channelUnsubscribedBanner == null) {
        break missingId;
      }

      id = R.id.clChannelInclude;
      ConstraintLayout clChannelInclude = ViewBindings.findChildViewById(rootView, id);
      if (clChannelInclude == null) {
        break missingId;
      }

      id = R.id.clChannelSubscriptionBottomSection;
      ConstraintLayout clChannelSubscriptionBottomSection = ViewBindings.findChildViewById(rootView, id);
      if (clChannelSubscriptionBottomSection == null) {
        break missingId;
      }

      id = R.id.clTopSectionContainer;
      ConstraintLayout clTopSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTopSectionContainer == null) {
        break missingId;
      }

      id = R.id.groupChannelSubscriptionReason;
      Group reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivCoverImage;
      AspectRatioImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.nsContentLayout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pvChannelAuthorLogo;
      RenvoriaProfileView channelAuthorLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelAuthorLogo == null) {
        break missingId;
      }

      id = R.id.pvChannelReasonAuthorLogo;
      RenvoriaProfileView reasonAuthorLogo = ViewBindings.findChildViewById(rootView, id);
      if (reasonAuthorLogo == null) {
        break missingId;
      }

      id = R.id.tvChannelInclude;
      RenvoriaTextView channelIncludeText = ViewBindings.findChildViewById(rootView, id);
      if (channelIncludeText == null) {
        break missingId;
      }

      id = R.id.tvChannelSubscriptionReason;
      RenvoriaTextView subscriptionReasonText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionReasonText == null) {
        break missingId;
      }

      id = R.id.tvChannelSubscriptionReasonAuthorName;
      RenvoriaTextView reasonAuthorNameText = ViewBindings.findChildViewById(rootView, id);
      if (reasonAuthorNameText == null) {
        break missingId;
      }

      id = R.id.tvRenvoriaCount;
      RenvoriaTextView renvoriaCountText = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCountText == null) {
        break missingId;
      }

      id = R.id.tvRenvoriaCountLabel;
      RenvoriaTextView renvoriaCountLabelText = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCountLabelText == null) {
        break missingId;
      }

      id = R.id.tvSupportText;
      RenvoriaTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vChannelSubscriptionReasonPointer;
      View reasonPointerView = ViewBindings.findChildViewById(rootView, id);
      if (reasonPointerView == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.viewBackgroundFill;
      View backgroundFillView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFillView == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded. The cast assumes the layout's root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ChannelSubscriptionBottomSheetBinding((FrameLayout) rootView,
          channelUnsubscribedBanner, clChannelInclude, clChannelSubscriptionBottomSection,
          clTopSectionContainer, reasonGroup, closeButton, coverImage, contentLayout,
          channelAuthorLogo, reasonAuthorLogo, channelIncludeText, subscriptionReasonText,
          reasonAuthorNameText, renvoriaCountText, renvoriaCountLabelText, supportText, titleText,
          reasonPointerView, backgroundView, backgroundFillView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChannelSubscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for the root
    // from parent, while attaching is left to the code below. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.bottom_sheet_channel_subscription, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }
}
