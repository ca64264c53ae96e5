/*
 * Binds the subscription_dialog_content layout, a LinearLayout root holding an icon view, a
 * LoadingAnimationView and a text view. inflate builds the tree and hands its root to bind, which
 * looks up iconView, loadingView and subscriptionDialogTextView in that order and throws on the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class SubscriptionDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under the iconView id.
   */
  @NonNull
  public final View iconView;

  @NonNull
  public final LoadingAnimationView loadingView;

  /**
   * The field name differs from its id: it is bound from subscriptionDialogTextView, and that id
   * is what a missing-view message would name.
   */
  @NonNull
  public final RenvoriaTextView subscriptionDialogText;

  private SubscriptionDialogContentBinding(@NonNull LinearLayout rootView, @NonNull View iconView,
      @NonNull LoadingAnimationView loadingView, @NonNull RenvoriaTextView subscriptionDialogText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.loadingView = loadingView;
    this.subscriptionDialogText = subscriptionDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; the view joins it solely through the addView
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.subscription_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDialogContentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iconView;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.subscriptionDialogTextView;
      RenvoriaTextView subscriptionDialogText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDialogText == null) {
        break missingId;
      }

      return new SubscriptionDialogContentBinding((LinearLayout) rootView, iconView, loadingView,
          subscriptionDialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
