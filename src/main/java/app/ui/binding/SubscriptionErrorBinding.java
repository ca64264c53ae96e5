/*
 * Binds the subscription error layout, a LinearLayout root holding a loading animation and a retry
 * button, and exposes that root again as container. inflate creates the layout and passes its root
 * to bind. bind casts the root first, then looks up the two children and throws a
 * NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class SubscriptionErrorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final LoadingAnimationView animation;

  public final RenvoriaButton retryButton;

  private SubscriptionErrorBinding(LinearLayout rootView, LinearLayout container,
      LoadingAnimationView animation, RenvoriaButton retryButton) {
    this.rootView = rootView;
    this.container = container;
    this.animation = animation;
    this.retryButton = retryButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SubscriptionErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes inflate return this layout's root, which bind needs; addView
    // attaches it only when requested.
    View root = inflater.inflate(R.layout.content_subscription_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscriptionErrorBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before id is set, so a root that is not a LinearLayout throws
      // ClassCastException and never reaches the missing-view message. id only needs a value on
      // the break paths below.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.subscriptionRetryAnimation;
      LoadingAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.subscriptionRetryLoadPlansButton;
      RenvoriaButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new SubscriptionErrorBinding((LinearLayout) rootView, container, animation,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
