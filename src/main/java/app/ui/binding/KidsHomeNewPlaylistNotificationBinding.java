/*
 * Gives typed access to three children of the kids_home_new_playlist_notification layout, whose
 * root is a FrameLayout. inflate creates the layout without attaching it, adds it to parent only
 * on request, and hands the root to bind. bind requires all three children, checks them in a fixed
 * order, and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;

public final class KidsHomeNewPlaylistNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LottieAnimationView envelopeLottie;

  @NonNull
  public final RenvoriaCompatImageView rays;

  private KidsHomeNewPlaylistNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull LottieAnimationView envelopeLottie,
      @NonNull RenvoriaCompatImageView rays) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.envelopeLottie = envelopeLottie;
    this.rays = rays;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsHomeNewPlaylistNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kids_home_new_playlist_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsHomeNewPlaylistNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks from here to the throw below. If envelopeLottie and rays are both
    // absent, the message names envelopeLottie, because it is checked before rays.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.envelopeLottie;
      LottieAnimationView envelopeLottie = ViewBindings.findChildViewById(rootView, id);
      if (envelopeLottie == null) {
        break missingId;
      }

      id = R.id.rays;
      RenvoriaCompatImageView rays = ViewBindings.findChildViewById(rootView, id);
      if (rays == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after all three
      // children were found.
      return new KidsHomeNewPlaylistNotificationBinding((FrameLayout) rootView, closeButton,
          envelopeLottie, rays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
