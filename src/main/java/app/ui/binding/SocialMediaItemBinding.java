/*
 * Inflates or binds a layout whose root is a ConstraintLayout holding a circle-masked image, a
 * Lottie animation view and a title. inflate always ends in bind, which finds the three children
 * in order and throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SocialMediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleMaskedImageView messageIcon;

  /**
   * A LottieAnimationView, unlike messageIcon; the lookup in bind fails with a ClassCastException
   * if the layout puts another widget type under R.id.socialMediaIcon.
   */
  @NonNull
  public final LottieAnimationView socialMediaIcon;

  @NonNull
  public final RenvoriaTextView socialMediaTitle;

  private SocialMediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleMaskedImageView messageIcon,
      @NonNull LottieAnimationView socialMediaIcon,
      @NonNull RenvoriaTextView socialMediaTitle) {
    this.rootView = rootView;
    this.messageIcon = messageIcon;
    this.socialMediaIcon = socialMediaIcon;
    this.socialMediaTitle = socialMediaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root while a non-null parent still supplies
    // layout params; attaching, if asked, is done by hand.
    View root = inflater.inflate(R.layout.social_media_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialMediaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.messageIcon;
      CircleMaskedImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.socialMediaIcon;
      LottieAnimationView socialMediaIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaIcon == null) {
        break missingId;
      }

      id = R.id.socialMediaTitle;
      RenvoriaTextView socialMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, only after all
      // three children were found.
      return new SocialMediaItemBinding((ConstraintLayout) rootView, messageIcon, socialMediaIcon,
          socialMediaTitle);
    }
    // Example: messageIcon is found but socialMediaIcon is not, so id holds R.id.socialMediaIcon
    // and the message names it, leaving a missing title unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
