/*
 * Holds typed references to the children of a FrameLayout that shows a logo, a text and an image,
 * so callers get them once instead of repeating id lookups. bind finds each child by id under the
 * given root and builds the holder only when all three exist. getRoot returns that root for
 * display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ContentSubscriptionBinding2 implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView contentSubscriptionLogo;

  public final RenvoriaTextView contentSubscriptionText;

  public final ImageView image;

  private ContentSubscriptionBinding2(FrameLayout rootView, ImageView contentSubscriptionLogo, RenvoriaTextView contentSubscriptionText, ImageView image) {
    this.rootView = rootView;
    this.contentSubscriptionLogo = contentSubscriptionLogo;
    this.contentSubscriptionText = contentSubscriptionText;
    this.image = image;
  }

  /**
   * Lookups run logo, text, image and stop at the first missing one. i always holds the id last
   * searched, so the exception names that exact view. The root is cast to FrameLayout only after
   * all three are found.
   */
  public static ContentSubscriptionBinding2 bind(View rootView) {
    int i = R.id.contentSubscriptionLogo;
    ImageView contentSubscriptionLogo = (ImageView)ViewBindings.findChildViewById(rootView, i);
    if (contentSubscriptionLogo != null) {
      i = R.id.contentSubscriptionText;
      RenvoriaTextView contentSubscriptionText = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
      if (contentSubscriptionText != null) {
        i = R.id.image;
        ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, i);
        if (image != null)
          return new ContentSubscriptionBinding2((FrameLayout)rootView, contentSubscriptionLogo, contentSubscriptionText, image); 
      } 
    } 
    // getResourceName turns the numeric id into its readable resource name for the message.
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
