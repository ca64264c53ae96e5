/*
 * Exposes the views of the subscription_offer layout as typed fields; its LinearLayout root holds
 * seven price and offer text views and a RelativeLayout text container. inflate builds the tree
 * and calls bind. bind checks eight ids in order and throws naming the first missing one;
 * otherwise it returns a binding with every field set. root and rootLayout are the same
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SubscriptionOfferBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Each text field is bound from its name plus a View suffix, for example
   * subscriptionFullPriceView. subscriptionTextContainer is the exception and uses its own name as
   * the id.
   */
  public final RenvoriaTextView subscriptionAfterIntroductoryPrice;

  public final RenvoriaTextView subscriptionFullPrice;

  public final RenvoriaTextView subscriptionNormalPrice;

  public final RenvoriaTextView subscriptionOfferText;

  /**
   * Same object as root, obtained by casting rootView rather than by lookup.
   */
  public final LinearLayout rootLayout;

  public final RenvoriaTextView subscriptionPrice;

  public final RenvoriaTextView subscriptionProductTitle;

  public final RenvoriaTextView subscriptionSecondaryOfferText;

  /**
   * A RelativeLayout, unlike the LinearLayout root; a container of another class under this id
   * throws ClassCastException in bind.
   */
  public final RelativeLayout subscriptionTextContainer;

  private SubscriptionOfferBinding(LinearLayout root,
      RenvoriaTextView subscriptionAfterIntroductoryPrice,
      RenvoriaTextView subscriptionFullPrice,
      RenvoriaTextView subscriptionNormalPrice, RenvoriaTextView subscriptionOfferText,
      LinearLayout rootLayout, RenvoriaTextView subscriptionPrice,
      RenvoriaTextView subscriptionProductTitle,
      RenvoriaTextView subscriptionSecondaryOfferText,
      RelativeLayout subscriptionTextContainer) {
    this.root = root;
    this.subscriptionAfterIntroductoryPrice = subscriptionAfterIntroductoryPrice;
    this.subscriptionFullPrice = subscriptionFullPrice;
    this.subscriptionNormalPrice = subscriptionNormalPrice;
    this.subscriptionOfferText = subscriptionOfferText;
    this.rootLayout = rootLayout;
    this.subscriptionPrice = subscriptionPrice;
    this.subscriptionProductTitle = subscriptionProductTitle;
    this.subscriptionSecondaryOfferText = subscriptionSecondaryOfferText;
    this.subscriptionTextContainer = subscriptionTextContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SubscriptionOfferBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching; addView below attaches, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.subscription_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  public static SubscriptionOfferBinding bind(View rootView) {
    int id;
    // Each step writes its id before searching, and a null result breaks out of this labeled
    // block. The error path then reads the first failing id: with only subscriptionPriceView
    // absent, four lookups and the cast pass and the message names subscriptionPriceView.
    missingId: {
      id = R.id.subscriptionAfterIntroductoryPriceView;
      // findChildViewById searches only beneath rootView and returns null for a non-ViewGroup
      // root, so such a root is reported here as the first missing id.
      RenvoriaTextView subscriptionAfterIntroductoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAfterIntroductoryPrice == null) {
        break missingId;
      }

      id = R.id.subscriptionFullPriceView;
      RenvoriaTextView subscriptionFullPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFullPrice == null) {
        break missingId;
      }

      id = R.id.subscriptionNormalPriceView;
      RenvoriaTextView subscriptionNormalPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNormalPrice == null) {
        break missingId;
      }

      id = R.id.subscriptionOfferTextView;
      RenvoriaTextView subscriptionOfferText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferText == null) {
        break missingId;
      }

      // Reached after four successful lookups. A ViewGroup root of another class throws
      // ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.subscriptionPriceView;
      RenvoriaTextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.subscriptionProductTitleView;
      RenvoriaTextView subscriptionProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProductTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionSecondaryOfferTextView;
      RenvoriaTextView subscriptionSecondaryOfferText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSecondaryOfferText == null) {
        break missingId;
      }

      id = R.id.subscriptionTextContainer;
      RelativeLayout subscriptionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTextContainer == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Seven parameters share the text view type, so
      // a swap compiles and binds the wrong view to a field.
      return new SubscriptionOfferBinding((LinearLayout) rootView,
          subscriptionAfterIntroductoryPrice, subscriptionFullPrice, subscriptionNormalPrice,
          subscriptionOfferText, rootLayout, subscriptionPrice, subscriptionProductTitle,
          subscriptionSecondaryOfferText, subscriptionTextContainer);
    }
    // getResourceName expands the failing numeric id to its full resource name and throws if the
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
