/*
 * Binds the layout_solterex_banner layout: a CardView root containing an arrow image, a Lottie
 * animation view and an inner card. inflate builds it detached, or adds it to a given parent. bind
 * finds the three children in order, or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

public final class SolterexBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Declared as LottieAnimationView, so the view with id image must be one. Otherwise the
   * assignment from findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView image;

  /**
   * A second CardView nested inside the root card. It is distinct from rootView and is found by
   * the imageContainer id.
   */
  @NonNull
  public final CardView imageContainer;

  private SolterexBannerBinding(@NonNull CardView rootView, @NonNull ImageView arrow,
      @NonNull LottieAnimationView image, @NonNull CardView imageContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.image = image;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SolterexBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_solterex_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolterexBannerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing id kept for the error message.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups pass, so a missing child is
      // reported before a wrong root type.
      return new SolterexBannerBinding((CardView) rootView, arrow, image, imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
