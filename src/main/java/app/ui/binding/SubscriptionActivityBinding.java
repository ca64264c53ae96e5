/*
 * Holds the views of the activity_subscription layout, whose FrameLayout root is also published as
 * subscriptionView. The views cover loading, offer, error, product, upgrade-on-web and legal-text
 * sections. A binding is created through either inflate overload or directly through bind. The
 * one-argument inflate inflates with no parent, while the three-argument one can add the root to a
 * parent; both then call bind. bind looks up each child id in a fixed sequence and stops at the
 * first absent one with an exception naming it. Otherwise it passes every view in positional order
 * to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.PagingRecyclerView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaLogoTitleView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class SubscriptionActivityBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. The same object is also published as subscriptionView.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.background, not under an id that matches this field's name.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView featureIncludedArrow;

  @NonNull
  public final CardView featureIncludedCard;

  @NonNull
  public final RenvoriaTextView featureIncludedText;

  @NonNull
  public final LinearLayout llSubscriptionContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout subscriptionBottomContentView;

  @NonNull
  public final LinearLayout subscriptionCenterContentView;

  @NonNull
  public final LinearLayout subscriptionContentView;

  @NonNull
  public final RenvoriaButton subscriptionDeclineButton;

  @NonNull
  public final RenvoriaTextView subscriptionDetailsView;

  @NonNull
  public final RenvoriaTextView subscriptionLoadingTextView;

  @NonNull
  public final RelativeLayout subscriptionLoadingView;

  /**
   * subscriptionOfferContainerView, subscriptionOfferErrorView and subscriptionOfferLoadingView
   * are all LinearLayouts. A change to the type of any one of them in the layout must be matched
   * here and in bind.
   */
  @NonNull
  public final LinearLayout subscriptionOfferContainerView;

  @NonNull
  public final LinearLayout subscriptionOfferErrorView;

  @NonNull
  public final LoadingAnimationView subscriptionOfferLoadingAnimationView;

  @NonNull
  public final LinearLayout subscriptionOfferLoadingView;

  @NonNull
  public final PagingRecyclerView subscriptionPagingView;

  @NonNull
  public final RenvoriaTextView subscriptionPrivacyPolicy;

  @NonNull
  public final RenvoriaLogoTitleView subscriptionProductLogoTitleView;

  @NonNull
  public final RenvoriaTextView subscriptionProductSubtitleView;

  @NonNull
  public final RenvoriaTextView subscriptionProductTitleView;

  @NonNull
  public final ProgressBar subscriptionProgressSpinnerView;

  @NonNull
  public final RenvoriaTextView subscriptionRefundText;

  /**
   * subscriptionRetryLoadPlansButton and subscriptionSeePlansButton share a type and are adjacent
   * in the constructor. Their argument order in bind is the only thing that keeps them apart.
   */
  @NonNull
  public final RenvoriaButton subscriptionRetryLoadPlansButton;

  @NonNull
  public final RenvoriaButton subscriptionSeePlansButton;

  @NonNull
  public final RenvoriaTextView subscriptionTermsAndConditions;

  @NonNull
  public final LinearLayout subscriptionTitleContainer;

  @NonNull
  public final RenvoriaButton subscriptionUpgradeOnWebButton;

  /**
   * subscriptionUpgradeOnWebVerifyView and subscriptionUpgradeOnWebView are both LinearLayouts in
   * adjacent parameter slots. Swapping them would compile but would misassign both fields.
   */
  @NonNull
  public final LinearLayout subscriptionUpgradeOnWebVerifyView;

  @NonNull
  public final LinearLayout subscriptionUpgradeOnWebView;

  /**
   * Not found by id. bind casts the root to FrameLayout, so this field and getRoot() return the
   * same view.
   */
  @NonNull
  public final FrameLayout subscriptionView;

  /**
   * Parameters are positional, and many share a type: several are LinearLayout, RenvoriaTextView
   * or RenvoriaButton views. The argument list in bind must keep this exact order, because
   * swapping two arguments of the same type compiles and silently misassigns the fields.
   */
  private SubscriptionActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView featureIncludedArrow,
      @NonNull CardView featureIncludedCard, @NonNull RenvoriaTextView featureIncludedText,
      @NonNull LinearLayout llSubscriptionContent, @NonNull ScrollView scrollView,
      @NonNull LinearLayout subscriptionBottomContentView,
      @NonNull LinearLayout subscriptionCenterContentView,
      @NonNull LinearLayout subscriptionContentView,
      @NonNull RenvoriaButton subscriptionDeclineButton,
      @NonNull RenvoriaTextView subscriptionDetailsView,
      @NonNull RenvoriaTextView subscriptionLoadingTextView,
      @NonNull RelativeLayout subscriptionLoadingView,
      @NonNull LinearLayout subscriptionOfferContainerView,
      @NonNull LinearLayout subscriptionOfferErrorView,
      @NonNull LoadingAnimationView subscriptionOfferLoadingAnimationView,
      @NonNull LinearLayout subscriptionOfferLoadingView,
      @NonNull PagingRecyclerView subscriptionPagingView,
      @NonNull RenvoriaTextView subscriptionPrivacyPolicy,
      @NonNull RenvoriaLogoTitleView subscriptionProductLogoTitleView,
      @NonNull RenvoriaTextView subscriptionProductSubtitleView,
      @NonNull RenvoriaTextView subscriptionProductTitleView,
      @NonNull ProgressBar subscriptionProgressSpinnerView,
      @NonNull RenvoriaTextView subscriptionRefundText,
      @NonNull RenvoriaButton subscriptionRetryLoadPlansButton,
      @NonNull RenvoriaButton subscriptionSeePlansButton,
      @NonNull RenvoriaTextView subscriptionTermsAndConditions,
      @NonNull LinearLayout subscriptionTitleContainer,
      @NonNull RenvoriaButton subscriptionUpgradeOnWebButton,
      @NonNull LinearLayout subscriptionUpgradeOnWebVerifyView,
      @NonNull LinearLayout subscriptionUpgradeOnWebView,
      @NonNull FrameLayout subscriptionView) {
    // Each field is assigned once and is final. A binding therefore always refers to the views
    // found when it was built, and a new hierarchy needs a new instance.
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.featureIncludedArrow = featureIncludedArrow;
    this.featureIncludedCard = featureIncludedCard;
    this.featureIncludedText = featureIncludedText;
    this.llSubscriptionContent = llSubscriptionContent;
    this.scrollView = scrollView;
    this.subscriptionBottomContentView = subscriptionBottomContentView;
    this.subscriptionCenterContentView = subscriptionCenterContentView;
    this.subscriptionContentView = subscriptionContentView;
    this.subscriptionDeclineButton = subscriptionDeclineButton;
    this.subscriptionDetailsView = subscriptionDetailsView;
    this.subscriptionLoadingTextView = subscriptionLoadingTextView;
    this.subscriptionLoadingView = subscriptionLoadingView;
    this.subscriptionOfferContainerView = subscriptionOfferContainerView;
    this.subscriptionOfferErrorView = subscriptionOfferErrorView;
    this.subscriptionOfferLoadingAnimationView = subscriptionOfferLoadingAnimationView;
    this.subscriptionOfferLoadingView = subscriptionOfferLoadingView;
    this.subscriptionPagingView = subscriptionPagingView;
    this.subscriptionPrivacyPolicy = subscriptionPrivacyPolicy;
    this.subscriptionProductLogoTitleView = subscriptionProductLogoTitleView;
    this.subscriptionProductSubtitleView = subscriptionProductSubtitleView;
    this.subscriptionProductTitleView = subscriptionProductTitleView;
    this.subscriptionProgressSpinnerView = subscriptionProgressSpinnerView;
    this.subscriptionRefundText = subscriptionRefundText;
    this.subscriptionRetryLoadPlansButton = subscriptionRetryLoadPlansButton;
    this.subscriptionSeePlansButton = subscriptionSeePlansButton;
    this.subscriptionTermsAndConditions = subscriptionTermsAndConditions;
    this.subscriptionTitleContainer = subscriptionTitleContainer;
    this.subscriptionUpgradeOnWebButton = subscriptionUpgradeOnWebButton;
    this.subscriptionUpgradeOnWebVerifyView = subscriptionUpgradeOnWebVerifyView;
    this.subscriptionUpgradeOnWebView = subscriptionUpgradeOnWebView;
    this.subscriptionView = subscriptionView;
  }

  /**
   * Narrowed to FrameLayout, so callers get the root's concrete type without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent type to create layout params from, so the
    // root's own layout attributes are not turned into params. No attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by addView below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind. If a required child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SubscriptionActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out to the throw after this block. For example, if
    // subscriptionOfferErrorView and subscriptionRefundText are both absent, the error names
    // subscriptionOfferErrorView, because it is checked first.
    missingId: {
      // Lookups follow the same order as the constructor parameters, which keeps the final
      // argument list easy to check against the signature.
      id = R.id.background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.featureIncludedArrow;
      ImageView featureIncludedArrow = ViewBindings.findChildViewById(rootView, id);
      if (featureIncludedArrow == null) {
        break missingId;
      }

      id = R.id.featureIncludedCard;
      CardView featureIncludedCard = ViewBindings.findChildViewById(rootView, id);
      if (featureIncludedCard == null) {
        break missingId;
      }

      id = R.id.featureIncludedText;
      RenvoriaTextView featureIncludedText = ViewBindings.findChildViewById(rootView, id);
      if (featureIncludedText == null) {
        break missingId;
      }

      id = R.id.llSubscriptionContent;
      LinearLayout llSubscriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscriptionBottomContentView;
      LinearLayout subscriptionBottomContentView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBottomContentView == null) {
        break missingId;
      }

      id = R.id.subscriptionCenterContentView;
      LinearLayout subscriptionCenterContentView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCenterContentView == null) {
        break missingId;
      }

      id = R.id.subscriptionContentView;
      LinearLayout subscriptionContentView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContentView == null) {
        break missingId;
      }

      id = R.id.subscriptionDeclineButton;
      RenvoriaButton subscriptionDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDeclineButton == null) {
        break missingId;
      }

      id = R.id.subscriptionDetailsView;
      RenvoriaTextView subscriptionDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsView == null) {
        break missingId;
      }

      id = R.id.subscriptionLoadingTextView;
      RenvoriaTextView subscriptionLoadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLoadingTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionLoadingView;
      RelativeLayout subscriptionLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLoadingView == null) {
        break missingId;
      }

      id = R.id.subscriptionOfferContainerView;
      LinearLayout subscriptionOfferContainerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferContainerView == null) {
        break missingId;
      }

      id = R.id.subscriptionOfferErrorView;
      LinearLayout subscriptionOfferErrorView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferErrorView == null) {
        break missingId;
      }

      id = R.id.subscriptionOfferLoadingAnimationView;
      // If the layout declares a class other than LoadingAnimationView under this id, the
      // assignment throws ClassCastException instead of breaking to the missing-id path.
      LoadingAnimationView subscriptionOfferLoadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLoadingAnimationView == null) {
        break missingId;
      }

      id = R.id.subscriptionOfferLoadingView;
      LinearLayout subscriptionOfferLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLoadingView == null) {
        break missingId;
      }

      id = R.id.subscriptionPagingView;
      // findChildViewById matches by id alone, so the type of the found view is checked only by
      // this assignment to PagingRecyclerView.
      PagingRecyclerView subscriptionPagingView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPagingView == null) {
        break missingId;
      }

      id = R.id.subscriptionPrivacyPolicy;
      RenvoriaTextView subscriptionPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.subscriptionProductLogoTitleView;
      RenvoriaLogoTitleView subscriptionProductLogoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProductLogoTitleView == null) {
        break missingId;
      }

      id = R.id.subscriptionProductSubtitleView;
      RenvoriaTextView subscriptionProductSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProductSubtitleView == null) {
        break missingId;
      }

      id = R.id.subscriptionProductTitleView;
      RenvoriaTextView subscriptionProductTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProductTitleView == null) {
        break missingId;
      }

      id = R.id.subscriptionProgressSpinnerView;
      ProgressBar subscriptionProgressSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProgressSpinnerView == null) {
        break missingId;
      }

      id = R.id.subscriptionRefundText;
      RenvoriaTextView subscriptionRefundText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRefundText == null) {
        break missingId;
      }

      id = R.id.subscriptionRetryLoadPlansButton;
      RenvoriaButton subscriptionRetryLoadPlansButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRetryLoadPlansButton == null) {
        break missingId;
      }

      id = R.id.subscriptionSeePlansButton;
      RenvoriaButton subscriptionSeePlansButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSeePlansButton == null) {
        break missingId;
      }

      id = R.id.subscriptionTermsAndConditions;
      RenvoriaTextView subscriptionTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.subscriptionTitleContainer;
      LinearLayout subscriptionTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitleContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionUpgradeOnWebButton;
      RenvoriaButton subscriptionUpgradeOnWebButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUpgradeOnWebButton == null) {
        break missingId;
      }

      id = R.id.subscriptionUpgradeOnWebVerifyView;
      LinearLayout subscriptionUpgradeOnWebVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUpgradeOnWebVerifyView == null) {
        break missingId;
      }

      // This is the last id checked. Reaching the next statement means every child lookup
      // succeeded.
      id = R.id.subscriptionUpgradeOnWebView;
      LinearLayout subscriptionUpgradeOnWebView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUpgradeOnWebView == null) {
        break missingId;
      }

      // Cast rather than looked up because this view is the root itself. A root of any other type
      // throws ClassCastException here, after all the lookups have already passed.
      FrameLayout subscriptionView = (FrameLayout) rootView;

      // The root is cast again for the first argument, so rootView and subscriptionView hold the
      // same object. The remaining arguments must follow the constructor's parameter order.
      return new SubscriptionActivityBinding((FrameLayout) rootView, backgroundImage,
          featureIncludedArrow, featureIncludedCard, featureIncludedText, llSubscriptionContent,
          scrollView, subscriptionBottomContentView, subscriptionCenterContentView,
          subscriptionContentView, subscriptionDeclineButton, subscriptionDetailsView,
          subscriptionLoadingTextView, subscriptionLoadingView, subscriptionOfferContainerView,
          subscriptionOfferErrorView, subscriptionOfferLoadingAnimationView,
          subscriptionOfferLoadingView, subscriptionPagingView, subscriptionPrivacyPolicy,
          subscriptionProductLogoTitleView, subscriptionProductSubtitleView,
          subscriptionProductTitleView, subscriptionProgressSpinnerView, subscriptionRefundText,
          subscriptionRetryLoadPlansButton, subscriptionSeePlansButton,
          subscriptionTermsAndConditions, subscriptionTitleContainer,
          subscriptionUpgradeOnWebButton, subscriptionUpgradeOnWebVerifyView,
          subscriptionUpgradeOnWebView, subscriptionView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // error surfaces as a NullPointerException, so a caller that wants to handle a missing view
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
