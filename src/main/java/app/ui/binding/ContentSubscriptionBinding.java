/*
 * Holds typed references to the views of the activity_content_subscription layout: a close
 * control, confirm and view-all buttons, three bullet texts, a logo, a title, a details text, a
 * terms link, and the scroll and container layouts around them. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order. It returns a
 * binding that holds all of them, or throws naming the first id it could not find. Callers then
 * use getRoot as the content view and reach the children through the public final fields, which
 * never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ContentSubscriptionBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the given root to ConstraintLayout, so a layout whose
   * root is another type fails there with a ClassCastException rather than with the missing-view
   * error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any kind with the closeButton id passes the lookup. Callers
   * that need a narrower type must cast it themselves.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final RenvoriaButton confirmSubscriptionButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RenvoriaTextView contentSubscriptionBullet1;

  @NonNull
  public final RenvoriaTextView contentSubscriptionBullet2;

  @NonNull
  public final RenvoriaTextView contentSubscriptionBullet3;

  @NonNull
  public final ImageView contentSubscriptionLogo;

  @NonNull
  public final RenvoriaTextView contentSubscriptionTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout subscriptionContainer;

  @NonNull
  public final RenvoriaTextView subscriptionDetails;

  @NonNull
  public final RenvoriaTextView termsAndConditionsLink;

  @NonNull
  public final RenvoriaButton viewAllContentButton;

  /**
   * Private so that instances come only from bind, which has already found every argument. The
   * constructor just stores the references without checking them again.
   */
  private ContentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeButton, @NonNull RenvoriaButton confirmSubscriptionButton,
      @NonNull LinearLayout content, @NonNull RenvoriaTextView contentSubscriptionBullet1,
      @NonNull RenvoriaTextView contentSubscriptionBullet2,
      @NonNull RenvoriaTextView contentSubscriptionBullet3,
      @NonNull ImageView contentSubscriptionLogo,
      @NonNull RenvoriaTextView contentSubscriptionTitle, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout subscriptionContainer, @NonNull RenvoriaTextView subscriptionDetails,
      @NonNull RenvoriaTextView termsAndConditionsLink,
      @NonNull RenvoriaButton viewAllContentButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmSubscriptionButton = confirmSubscriptionButton;
    this.content = content;
    this.contentSubscriptionBullet1 = contentSubscriptionBullet1;
    this.contentSubscriptionBullet2 = contentSubscriptionBullet2;
    this.contentSubscriptionBullet3 = contentSubscriptionBullet3;
    this.contentSubscriptionLogo = contentSubscriptionLogo;
    this.contentSubscriptionTitle = contentSubscriptionTitle;
    this.scrollView = scrollView;
    this.subscriptionContainer = subscriptionContainer;
    this.subscriptionDetails = subscriptionDetails;
    this.termsAndConditionsLink = termsAndConditionsLink;
    this.viewAllContentButton = viewAllContentButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root view is returned detached, and no parent
   * is available to build layout params for it.
   */
  @NonNull
  public static ContentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the layout root itself. With true it would return parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_content_subscription, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSubscriptionBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss. If both the logo and the title were
    // absent, only the logo's id would be reported.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmSubscriptionButton;
      RenvoriaButton confirmSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentSubscriptionBullet1;
      RenvoriaTextView contentSubscriptionBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscriptionBullet1 == null) {
        break missingId;
      }

      id = R.id.contentSubscriptionBullet2;
      RenvoriaTextView contentSubscriptionBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscriptionBullet2 == null) {
        break missingId;
      }

      id = R.id.contentSubscriptionBullet3;
      RenvoriaTextView contentSubscriptionBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscriptionBullet3 == null) {
        break missingId;
      }

      id = R.id.contentSubscriptionLogo;
      ImageView contentSubscriptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscriptionLogo == null) {
        break missingId;
      }

      id = R.id.contentSubscriptionTitle;
      RenvoriaTextView contentSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscriptionTitle == null) {
        break missingId;
      }

      // The resource id is scroll_view while the field is scrollView. A missing-view error for it
      // names scroll_view.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscriptionContainer;
      LinearLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      RenvoriaTextView subscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetails == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsLink;
      RenvoriaTextView termsAndConditionsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsLink == null) {
        break missingId;
      }

      id = R.id.viewAllContentButton;
      RenvoriaButton viewAllContentButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllContentButton == null) {
        break missingId;
      }

      // Reached only when all thirteen children were found, so every @NonNull field of the new
      // binding is set.
      return new ContentSubscriptionBinding((ConstraintLayout) rootView, closeButton,
          confirmSubscriptionButton, content, contentSubscriptionBullet1, contentSubscriptionBullet2,
          contentSubscriptionBullet3, contentSubscriptionLogo, contentSubscriptionTitle, scrollView,
          subscriptionContainer, subscriptionDetails, termsAndConditionsLink, viewAllContentButton);
    }
    // Turns the numeric id left in id into its resource name, such as one ending in
    // id/closeButton, so the exception says which view the layout lacks. getResourceName itself
    // throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
