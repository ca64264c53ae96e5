/*
 * Binds the student pass card layout, whose views are inflated straight into a caller-supplied
 * parent, to nineteen typed fields. inflate attaches the layout to parent and then binds parent
 * itself, so getRoot returns that parent rather than a view from the layout. bind resolves each
 * child by id in a fixed order and either returns a binding with all nineteen fields set or throws
 * a NullPointerException naming the first id with no matching view. The root is kept as a plain
 * View and never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudentPassCardBinding implements ViewBinding {
  public final BlurView background;

  /**
   * Barrier and the Group below are ConstraintLayout helper views. They are resolved like any
   * other view and must exist in the layout for binding to succeed.
   */
  public final Barrier barrier;

  public final RenvoriaButton shareButton;

  public final ConstraintLayout titleLayout;

  public final ConstraintLayout upsellLayout;

  public final ImageView chevronIcon;

  public final ImageView closeIcon;

  public final RenvoriaCompatImageView infoIcon;

  public final RenvoriaCompatImageView illustration;

  public final RenvoriaCompatImageView upsellIcon;

  public final LinearProgressIndicator progressIndicator;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing
   * progressGroup affects those views together.
   */
  public final Group progressGroup;

  public final RenvoriaTextView renewText;

  public final RenvoriaTextView titleText;

  public final RenvoriaTextView totalCouponCountText;

  public final RenvoriaTextView upsellSubtitleText;

  public final RenvoriaTextView upsellTitleText;

  public final RenvoriaTextView usedCouponCountText;

  /**
   * Found under the id viewDiv and typed only as View.
   */
  public final View divider;

  /**
   * Holds whatever view bind was given. After inflate this is the caller's parent, which may also
   * contain views outside this layout.
   */
  private final View rootView;

  private StudentPassCardBinding(View rootView, BlurView background, Barrier barrier,
      RenvoriaButton shareButton, ConstraintLayout titleLayout, ConstraintLayout upsellLayout,
      ImageView chevronIcon, ImageView closeIcon, RenvoriaCompatImageView infoIcon,
      RenvoriaCompatImageView illustration, RenvoriaCompatImageView upsellIcon,
      LinearProgressIndicator progressIndicator, Group progressGroup, RenvoriaTextView renewText,
      RenvoriaTextView titleText, RenvoriaTextView totalCouponCountText,
      RenvoriaTextView upsellSubtitleText, RenvoriaTextView upsellTitleText,
      RenvoriaTextView usedCouponCountText, View divider) {
    this.rootView = rootView;
    this.background = background;
    this.barrier = barrier;
    this.shareButton = shareButton;
    this.titleLayout = titleLayout;
    this.upsellLayout = upsellLayout;
    this.chevronIcon = chevronIcon;
    this.closeIcon = closeIcon;
    this.infoIcon = infoIcon;
    this.illustration = illustration;
    this.upsellIcon = upsellIcon;
    this.progressIndicator = progressIndicator;
    this.progressGroup = progressGroup;
    this.renewText = renewText;
    this.titleText = titleText;
    this.totalCouponCountText = totalCouponCountText;
    this.upsellSubtitleText = upsellSubtitleText;
    this.upsellTitleText = upsellTitleText;
    this.usedCouponCountText = usedCouponCountText;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout is inflated directly into it, leaving no standalone
   * root to return. A null parent is rejected before inflating.
   */
  public static StudentPassCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent. Its return value is not needed
    // because bind below searches parent, which now contains the new views.
    inflater.inflate(R.layout.layout_create_student_pass_card, parent);
    // Binding parent means the lookups search its whole subtree and take the first match. Ids in
    // this layout therefore need to be unique within parent's children.
    return bind(parent);
  }

  /**
   * Works for any root view that already contains these children, whether produced by inflate or
   * passed in directly. The nineteen lookups run from background to viewDiv, and the first one
   * that finds nothing decides the id in the error.
   */
  public static StudentPassCardBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      BlurView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // From here on, field names differ from ids: for example, shareButton comes from btnShare
      // and titleLayout from clTitle. Renaming a field does not change which view is bound.
      id = R.id.btnShare;
      RenvoriaButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.clUpsell;
      ConstraintLayout upsellLayout = ViewBindings.findChildViewById(rootView, id);
      if (upsellLayout == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.ivCloseCard;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivInfoIcon;
      RenvoriaCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.ivStudentPassIllustration;
      RenvoriaCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.ivUpsell;
      RenvoriaCompatImageView upsellIcon = ViewBindings.findChildViewById(rootView, id);
      if (upsellIcon == null) {
        break missingId;
      }

      id = R.id.lpiProgress;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.tvRenew;
      RenvoriaTextView renewText = ViewBindings.findChildViewById(rootView, id);
      if (renewText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTotalCouponCount;
      RenvoriaTextView totalCouponCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCouponCountText == null) {
        break missingId;
      }

      id = R.id.tvUpsellSubTitle;
      RenvoriaTextView upsellSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (upsellSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvUpsellTitle;
      RenvoriaTextView upsellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (upsellTitleText == null) {
        break missingId;
      }

      id = R.id.tvUsedCouponCount;
      RenvoriaTextView usedCouponCountText = ViewBindings.findChildViewById(rootView, id);
      if (usedCouponCountText == null) {
        break missingId;
      }

      id = R.id.viewDiv;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is stored uncast, so getRoot hands back exactly the view given to bind.
      return new StudentPassCardBinding(rootView, background, barrier, shareButton, titleLayout,
          upsellLayout, chevronIcon, closeIcon, infoIcon, illustration, upsellIcon,
          progressIndicator, progressGroup, renewText, titleText, totalCouponCountText,
          upsellSubtitleText, upsellTitleText, usedCouponCountText, divider);
    }
    // getResourceName turns the recorded id into its full resource name, so the message identifies
    // the view; for example, a missing viewDiv is reported by the divider's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
