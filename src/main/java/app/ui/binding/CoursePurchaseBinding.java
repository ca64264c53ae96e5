/*
 * Resolves the views of the course purchase screen from an already inflated view and keeps them in
 * final fields, so callers reach them without repeated lookups. The static bind method is the only
 * way to get an instance. It looks up each required child by resource id in a fixed order and
 * hands the results to the private constructor. If any id is missing, it throws with that id's
 * resource name. No inflate method is offered, so the caller inflates the layout and passes its
 * root, which is stored as a plain View with no cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.button.RenvoriaStrokeButton;

public final class CoursePurchaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RenvoriaButton purchaseButton;

  @NonNull
  public final RenvoriaButton subscribeButton;

  @NonNull
  public final RenvoriaStrokeButton viewAllChannelsButton;

  @NonNull
  public final RenvoriaButton viewChannelButton;

  @NonNull
  public final RenvoriaButton viewCourseButton;

  @NonNull
  public final BlurView accessPassBlur;

  @NonNull
  public final BlurView channelBlur;

  @NonNull
  public final BlurView coursePurchaseBlur;

  @NonNull
  public final BlurView courseViewBlur;

  @NonNull
  public final ConstraintLayout accessPassContainer;

  @NonNull
  public final ConstraintLayout channelContainer;

  @NonNull
  public final ConstraintLayout coursePurchaseContainer;

  @NonNull
  public final ConstraintLayout courseViewContainer;

  @NonNull
  public final ConstraintLayout multipleChannelContainer;

  @NonNull
  public final MaterialCardView courseImageCard;

  @NonNull
  public final RenvoriaProfileView channelIcon;

  @NonNull
  public final AspectRatioImageView courseImage;

  @NonNull
  public final RenvoriaTextView accessPassText;

  @NonNull
  public final RenvoriaTextView channelName;

  @NonNull
  public final RenvoriaTextView channelSubBannerInfoText;

  @NonNull
  public final RenvoriaTextView courseName;

  @NonNull
  public final RenvoriaTextView coursePrice;

  @NonNull
  public final RenvoriaTextView courseTerms;

  @NonNull
  public final RenvoriaTextView fromMultipleChannelTitle;

  @NonNull
  public final RenvoriaTextView viewCourseTitle;

  /**
   * Private and called only by bind after every lookup has succeeded, so each field it stores is
   * non-null. The argument order must match the call in bind. Many arguments share a type, so a
   * swap there would compile but wire the wrong view to a field.
   */
  private CoursePurchaseBinding(@NonNull View rootView, @NonNull RenvoriaButton purchaseButton,
      @NonNull RenvoriaButton subscribeButton, @NonNull RenvoriaStrokeButton viewAllChannelsButton,
      @NonNull RenvoriaButton viewChannelButton, @NonNull RenvoriaButton viewCourseButton,
      @NonNull BlurView accessPassBlur, @NonNull BlurView channelBlur,
      @NonNull BlurView coursePurchaseBlur, @NonNull BlurView courseViewBlur,
      @NonNull ConstraintLayout accessPassContainer, @NonNull ConstraintLayout channelContainer,
      @NonNull ConstraintLayout coursePurchaseContainer,
      @NonNull ConstraintLayout courseViewContainer,
      @NonNull ConstraintLayout multipleChannelContainer, @NonNull MaterialCardView courseImageCard,
      @NonNull RenvoriaProfileView channelIcon, @NonNull AspectRatioImageView courseImage,
      @NonNull RenvoriaTextView accessPassText, @NonNull RenvoriaTextView channelName,
      @NonNull RenvoriaTextView channelSubBannerInfoText, @NonNull RenvoriaTextView courseName,
      @NonNull RenvoriaTextView coursePrice, @NonNull RenvoriaTextView courseTerms,
      @NonNull RenvoriaTextView fromMultipleChannelTitle, @NonNull RenvoriaTextView viewCourseTitle) {
    this.rootView = rootView;
    this.purchaseButton = purchaseButton;
    this.subscribeButton = subscribeButton;
    this.viewAllChannelsButton = viewAllChannelsButton;
    this.viewChannelButton = viewChannelButton;
    this.viewCourseButton = viewCourseButton;
    this.accessPassBlur = accessPassBlur;
    this.channelBlur = channelBlur;
    this.coursePurchaseBlur = coursePurchaseBlur;
    this.courseViewBlur = courseViewBlur;
    this.accessPassContainer = accessPassContainer;
    this.channelContainer = channelContainer;
    this.coursePurchaseContainer = coursePurchaseContainer;
    this.courseViewContainer = courseViewContainer;
    this.multipleChannelContainer = multipleChannelContainer;
    this.courseImageCard = courseImageCard;
    this.channelIcon = channelIcon;
    this.courseImage = courseImage;
    this.accessPassText = accessPassText;
    this.channelName = channelName;
    this.channelSubBannerInfoText = channelSubBannerInfoText;
    this.courseName = courseName;
    this.coursePrice = coursePrice;
    this.courseTerms = courseTerms;
    this.fromMultipleChannelTitle = fromMultipleChannelTitle;
    this.viewCourseTitle = viewCourseTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that was passed to bind, not a lookup result, so it is never one of the
    // child fields.
    return rootView;
  }

  @NonNull
  public static CoursePurchaseBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails and control breaks out of the
    // labelled block, this still names the failed id for the error message.
    int id;
    // Each break leaves this block early and skips the return, so falling out of the block means
    // some lookup returned null.
    missingId: {
      id = R.id.btnPurchase;
      // findChildViewById searches the children of rootView, not rootView itself. It returns null
      // if no view has the id or if rootView is not a ViewGroup. Its result is cast to the
      // declared type, so a view of another class under this id throws ClassCastException here
      // instead of reaching the null check.
      RenvoriaButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      RenvoriaButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.btnViewAllChannels;
      // This button's type differs from the other four buttons, so changing its class in the
      // layout also requires changing this field's type.
      RenvoriaStrokeButton viewAllChannelsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllChannelsButton == null) {
        break missingId;
      }

      id = R.id.btnViewChannel;
      RenvoriaButton viewChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChannelButton == null) {
        break missingId;
      }

      id = R.id.btnViewCourse;
      RenvoriaButton viewCourseButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCourseButton == null) {
        break missingId;
      }

      id = R.id.bvAccessPassBlur;
      BlurView accessPassBlur = ViewBindings.findChildViewById(rootView, id);
      if (accessPassBlur == null) {
        break missingId;
      }

      id = R.id.bvChannelBlur;
      BlurView channelBlur = ViewBindings.findChildViewById(rootView, id);
      if (channelBlur == null) {
        break missingId;
      }

      id = R.id.bvCoursePurchase;
      BlurView coursePurchaseBlur = ViewBindings.findChildViewById(rootView, id);
      if (coursePurchaseBlur == null) {
        break missingId;
      }

      id = R.id.bvCourseView;
      BlurView courseViewBlur = ViewBindings.findChildViewById(rootView, id);
      if (courseViewBlur == null) {
        break missingId;
      }

      id = R.id.clAccessPass;
      ConstraintLayout accessPassContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessPassContainer == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several ids are absent only the first in this
      // sequence is reported. For example, with both clChannel and cvCourseImage missing, the
      // message names clChannel.
      id = R.id.clChannel;
      ConstraintLayout channelContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelContainer == null) {
        break missingId;
      }

      id = R.id.clCoursePurchase;
      ConstraintLayout coursePurchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursePurchaseContainer == null) {
        break missingId;
      }

      id = R.id.clCourseView;
      ConstraintLayout courseViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseViewContainer == null) {
        break missingId;
      }

      id = R.id.clMultipleChannel;
      ConstraintLayout multipleChannelContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleChannelContainer == null) {
        break missingId;
      }

      id = R.id.cvCourseImage;
      MaterialCardView courseImageCard = ViewBindings.findChildViewById(rootView, id);
      if (courseImageCard == null) {
        break missingId;
      }

      id = R.id.ivChannelIcon;
      RenvoriaProfileView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      AspectRatioImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.tvAccessPassText;
      RenvoriaTextView accessPassText = ViewBindings.findChildViewById(rootView, id);
      if (accessPassText == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      RenvoriaTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.tvChannelSubBannerInfoText;
      RenvoriaTextView channelSubBannerInfoText = ViewBindings.findChildViewById(rootView, id);
      if (channelSubBannerInfoText == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      RenvoriaTextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.tvCoursePrice;
      RenvoriaTextView coursePrice = ViewBindings.findChildViewById(rootView, id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.tvCourseTC;
      RenvoriaTextView courseTerms = ViewBindings.findChildViewById(rootView, id);
      if (courseTerms == null) {
        break missingId;
      }

      id = R.id.tvFromMultipleChannelTitle;
      RenvoriaTextView fromMultipleChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (fromMultipleChannelTitle == null) {
        break missingId;
      }

      id = R.id.tvViewCourseTitle;
      RenvoriaTextView viewCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCourseTitle == null) {
        break missingId;
      }

      // Reached only after all 25 lookups found a view, so the binding never holds a null field.
      return new CoursePurchaseBinding(rootView, purchaseButton, subscribeButton,
          viewAllChannelsButton, viewChannelButton, viewCourseButton, accessPassBlur, channelBlur,
          coursePurchaseBlur, courseViewBlur, accessPassContainer, channelContainer,
          coursePurchaseContainer, courseViewContainer, multipleChannelContainer, courseImageCard,
          channelIcon, courseImage, accessPassText, channelName, channelSubBannerInfoText,
          courseName, coursePrice, courseTerms, fromMultipleChannelTitle, viewCourseTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends here, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
