/*
 * Holds typed references to the views of the activity_promotion_screen layout, so callers reach
 * them without findViewById. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child id in turn and either returns a binding holding all of them or throws,
 * naming the first id it could not find. Every field is final and set once by the private
 * constructor, so a binding exists only when all 31 children and the root were present with the
 * expected types. getRoot returns the top view for setContentView or for adding to a parent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Views of the promotion screen that PromotionScreenActivity and its presenter fill.
 */
public final class PromotionScreenBinding implements ViewBinding {
  /**
   * The layout's top view. It is taken from the view passed to bind and cast to ConstraintLayout.
   * It is not one of the looked-up children and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is non-null once the binding exists, because bind builds
   * the binding only after every lookup returned a view. Fields are in id-name order, which is
   * also the order of the constructor parameters and of the lookups in bind.
   */
  @NonNull
  public final RenvoriaButton btnPrimary;

  @NonNull
  public final RenvoriaButton btnSecondary;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ConstraintLayout clContentContainer;

  @NonNull
  public final ConstraintLayout clMainContentContainer;

  @NonNull
  public final ConstraintLayout clMediaContainer;

  @NonNull
  public final ConstraintLayout clOfferBadge;

  @NonNull
  public final ConstraintLayout clPriceContainer;

  @NonNull
  public final ConstraintLayout clTextContainer;

  @NonNull
  public final ConstraintLayout contentMainLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBannerIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMedia;

  /**
   * The RenvoriaTextView fields keep id-name order too, so the bullets run Five, Four, One, Three,
   * Two rather than in counting order. Code that fills the bullets in sequence must pick each one
   * by name.
   */
  @NonNull
  public final RenvoriaTextView tvBanner;

  @NonNull
  public final RenvoriaTextView tvBulletFive;

  @NonNull
  public final RenvoriaTextView tvBulletFour;

  @NonNull
  public final RenvoriaTextView tvBulletOne;

  @NonNull
  public final RenvoriaTextView tvBulletThree;

  @NonNull
  public final RenvoriaTextView tvBulletTwo;

  @NonNull
  public final RenvoriaTextView tvDescription;

  @NonNull
  public final RenvoriaTextView tvDiscountPercentage;

  @NonNull
  public final RenvoriaTextView tvFreeTrialText;

  @NonNull
  public final RenvoriaTextView tvOfferEndsText;

  @NonNull
  public final RenvoriaTextView tvOfferPercentage;

  @NonNull
  public final RenvoriaTextView tvPrice;

  @NonNull
  public final RenvoriaTextView tvPriceNextYear;

  @NonNull
  public final RenvoriaTextView tvTermsAndCondition;

  @NonNull
  public final RenvoriaTextView tvTimerText;

  @NonNull
  public final RenvoriaTextView tvTitle;

  /**
   * The only FrameLayout field. Like the others, its type is enforced when bind assigns the lookup
   * result, so a view of another type under this id fails there with a ClassCastException.
   */
  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private, so bind is the only way to get an instance. A view added to the layout needs a
   * parameter here, an assignment below and an argument in bind's constructor call, all at the
   * same position. Arguments are matched by order and many share a type, so a misplaced one still
   * compiles.
   */
  private PromotionScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton btnPrimary, @NonNull RenvoriaButton btnSecondary,
      @NonNull ConstraintLayout clBanner, @NonNull ConstraintLayout clContentContainer,
      @NonNull ConstraintLayout clMainContentContainer, @NonNull ConstraintLayout clMediaContainer,
      @NonNull ConstraintLayout clOfferBadge, @NonNull ConstraintLayout clPriceContainer,
      @NonNull ConstraintLayout clTextContainer, @NonNull ConstraintLayout contentMainLayout,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBannerIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivMedia, @NonNull RenvoriaTextView tvBanner,
      @NonNull RenvoriaTextView tvBulletFive, @NonNull RenvoriaTextView tvBulletFour,
      @NonNull RenvoriaTextView tvBulletOne, @NonNull RenvoriaTextView tvBulletThree,
      @NonNull RenvoriaTextView tvBulletTwo, @NonNull RenvoriaTextView tvDescription,
      @NonNull RenvoriaTextView tvDiscountPercentage, @NonNull RenvoriaTextView tvFreeTrialText,
      @NonNull RenvoriaTextView tvOfferEndsText, @NonNull RenvoriaTextView tvOfferPercentage,
      @NonNull RenvoriaTextView tvPrice, @NonNull RenvoriaTextView tvPriceNextYear,
      @NonNull RenvoriaTextView tvTermsAndCondition, @NonNull RenvoriaTextView tvTimerText,
      @NonNull RenvoriaTextView tvTitle, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.clBanner = clBanner;
    this.clContentContainer = clContentContainer;
    this.clMainContentContainer = clMainContentContainer;
    this.clMediaContainer = clMediaContainer;
    this.clOfferBadge = clOfferBadge;
    this.clPriceContainer = clPriceContainer;
    this.clTextContainer = clTextContainer;
    this.contentMainLayout = contentMainLayout;
    this.ivBackground = ivBackground;
    this.ivBannerIcon = ivBannerIcon;
    this.ivClose = ivClose;
    this.ivMedia = ivMedia;
    this.tvBanner = tvBanner;
    this.tvBulletFive = tvBulletFive;
    this.tvBulletFour = tvBulletFour;
    this.tvBulletOne = tvBulletOne;
    this.tvBulletThree = tvBulletThree;
    this.tvBulletTwo = tvBulletTwo;
    this.tvDescription = tvDescription;
    this.tvDiscountPercentage = tvDiscountPercentage;
    this.tvFreeTrialText = tvFreeTrialText;
    this.tvOfferEndsText = tvOfferEndsText;
    this.tvOfferPercentage = tvOfferPercentage;
    this.tvPrice = tvPrice;
    this.tvPriceNextYear = tvPriceNextYear;
    this.tvTermsAndCondition = tvTermsAndCondition;
    this.tvTimerText = tvTimerText;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
  }

  /**
   * Returns the ConstraintLayout type instead of View, so callers get the layout's own methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against. The
   * caller then attaches the root itself, for example with setContentView.
   */
  @NonNull
  public static PromotionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static PromotionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params that fit that
    // parent while the call still returns the inflated root. With attach set to true, inflate
    // would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_promotion_screen, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation means the binding's root is the new view whether or not
      // it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, as long as it is a ConstraintLayout with all required
   * children below it. It is also the last step of both inflate overloads.
   */
  @NonNull
  public static PromotionScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any break leaves this labeled block at once, skipping the remaining lookups and the
    // constructor call, and falls through to the throw after the block. The block ends normally
    // only through its return.
    missingId: {
      id = R.id.btnPrimary;
      // findChildViewById searches below rootView, not rootView itself, so an id placed on the
      // root would not be found and would count as missing.
      RenvoriaButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      // Each lookup is checked right away. A null stops bind at the first missing view, so only
      // that one is reported even when several are absent.
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      RenvoriaButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.clBanner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.clContentContainer;
      ConstraintLayout clContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContentContainer == null) {
        break missingId;
      }

      id = R.id.clMainContentContainer;
      ConstraintLayout clMainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContentContainer == null) {
        break missingId;
      }

      id = R.id.clMediaContainer;
      ConstraintLayout clMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMediaContainer == null) {
        break missingId;
      }

      id = R.id.clOfferBadge;
      ConstraintLayout clOfferBadge = ViewBindings.findChildViewById(rootView, id);
      if (clOfferBadge == null) {
        break missingId;
      }

      id = R.id.clPriceContainer;
      ConstraintLayout clPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPriceContainer == null) {
        break missingId;
      }

      id = R.id.clTextContainer;
      ConstraintLayout clTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTextContainer == null) {
        break missingId;
      }

      id = R.id.contentMainLayout;
      ConstraintLayout contentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentMainLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBannerIcon;
      ImageView ivBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMedia;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.tvBanner;
      RenvoriaTextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tvBulletFive;
      RenvoriaTextView tvBulletFive = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletFive == null) {
        break missingId;
      }

      id = R.id.tvBulletFour;
      RenvoriaTextView tvBulletFour = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletFour == null) {
        break missingId;
      }

      id = R.id.tvBulletOne;
      RenvoriaTextView tvBulletOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletOne == null) {
        break missingId;
      }

      id = R.id.tvBulletThree;
      RenvoriaTextView tvBulletThree = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletThree == null) {
        break missingId;
      }

      id = R.id.tvBulletTwo;
      RenvoriaTextView tvBulletTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletTwo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      RenvoriaTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscountPercentage;
      RenvoriaTextView tvDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialText;
      RenvoriaTextView tvFreeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialText == null) {
        break missingId;
      }

      id = R.id.tvOfferEndsText;
      RenvoriaTextView tvOfferEndsText = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferEndsText == null) {
        break missingId;
      }

      id = R.id.tvOfferPercentage;
      RenvoriaTextView tvOfferPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferPercentage == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      RenvoriaTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceNextYear;
      RenvoriaTextView tvPriceNextYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNextYear == null) {
        break missingId;
      }

      id = R.id.tvTermsAndCondition;
      RenvoriaTextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndCondition == null) {
        break missingId;
      }

      id = R.id.tvTimerText;
      RenvoriaTextView tvTimerText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last of the 31 lookups; reaching the return below means every child was found.
      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed. A root of another type passes every check
      // above and then fails here with a ClassCastException, not the missing-view message.
      return new PromotionScreenBinding((ConstraintLayout) rootView, btnPrimary, btnSecondary,
          clBanner, clContentContainer, clMainContentContainer, clMediaContainer, clOfferBadge,
          clPriceContainer, clTextContainer, contentMainLayout, ivBackground, ivBannerIcon, ivClose,
          ivMedia, tvBanner, tvBulletFive, tvBulletFour, tvBulletOne, tvBulletThree, tvBulletTwo,
          tvDescription, tvDiscountPercentage, tvFreeTrialText, tvOfferEndsText, tvOfferPercentage,
          tvPrice, tvPriceNextYear, tvTermsAndCondition, tvTimerText, tvTitle, videoContainer);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if tvPrice were
    // missing, the first 25 lookups succeed, id still holds R.id.tvPrice at the break, and the
    // message ends in ":id/tvPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so callers need no try or throws clause. A layout
    // missing a required view fails as soon as it is bound, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
