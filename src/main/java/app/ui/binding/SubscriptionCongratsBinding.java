/*
 * Binds the subscription congratulations screen: a FrameLayout root with sign-in and sign-up
 * buttons and their container, an authentication message, an image, a main message, a decline text
 * and a get-started button. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates the layout unattached, optionally adds it to a parent and calls bind.
 * bind finds the eight children by ID in a fixed order and throws with the first missing ID,
 * casting the root to FrameLayout only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SubscriptionCongratsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenvoriaButton accountSigninButton;

  @NonNull
  public final LinearLayout accountSigninContainer;

  @NonNull
  public final RenvoriaButton accountSignupButton;

  @NonNull
  public final RenvoriaTextView congratsAuthenticationMessage;

  @NonNull
  public final ImageView congratsImage;

  @NonNull
  public final RenvoriaTextView congratsMessage;

  /**
   * Despite its name, this field has the text view type, not the button type used by the other
   * three actions. The lookup at its ID expects that class.
   */
  @NonNull
  public final RenvoriaTextView declineButton;

  @NonNull
  public final RenvoriaButton getStartedButton;

  private SubscriptionCongratsBinding(@NonNull FrameLayout rootView,
      @NonNull RenvoriaButton accountSigninButton,
      @NonNull LinearLayout accountSigninContainer,
      @NonNull RenvoriaButton accountSignupButton,
      @NonNull RenvoriaTextView congratsAuthenticationMessage, @NonNull ImageView congratsImage,
      @NonNull RenvoriaTextView congratsMessage, @NonNull RenvoriaTextView declineButton,
      @NonNull RenvoriaButton getStartedButton) {
    this.rootView = rootView;
    this.accountSigninButton = accountSigninButton;
    this.accountSigninContainer = accountSigninContainer;
    this.accountSignupButton = accountSignupButton;
    this.congratsAuthenticationMessage = congratsAuthenticationMessage;
    this.congratsImage = congratsImage;
    this.congratsMessage = congratsMessage;
    this.declineButton = declineButton;
    this.getStartedButton = getStartedButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root gets no layout params from a parent and
    // is never attached. The attach branch in the other overload is skipped, so the null parent is
    // never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the parent's layout params when a parent is
    // given, without attaching yet.
    View root = inflater.inflate(R.layout.activity_subscription_congrats, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionCongratsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in this order, and the first null breaks out with id still set to that ID. For
      // example, if both sign-in views are present but accountSignupButton is absent, the message
      // names accountSignupButton.
      id = R.id.accountSigninButton;
      RenvoriaButton accountSigninButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSigninButton == null) {
        break missingId;
      }

      id = R.id.accountSigninContainer;
      LinearLayout accountSigninContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountSigninContainer == null) {
        break missingId;
      }

      id = R.id.accountSignupButton;
      RenvoriaButton accountSignupButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSignupButton == null) {
        break missingId;
      }

      // Three field names drop the View suffix of their IDs: congratsAuthenticationMessageView,
      // congratsImageView and congratsMessageView. The error message uses the ID names.
      id = R.id.congratsAuthenticationMessageView;
      RenvoriaTextView congratsAuthenticationMessage = ViewBindings.findChildViewById(rootView, id);
      if (congratsAuthenticationMessage == null) {
        break missingId;
      }

      id = R.id.congratsImageView;
      ImageView congratsImage = ViewBindings.findChildViewById(rootView, id);
      if (congratsImage == null) {
        break missingId;
      }

      id = R.id.congratsMessageView;
      RenvoriaTextView congratsMessage = ViewBindings.findChildViewById(rootView, id);
      if (congratsMessage == null) {
        break missingId;
      }

      id = R.id.declineButton;
      RenvoriaTextView declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.getStartedButton;
      RenvoriaButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only here, after all eight lookups, so a wrong root type
      // surfaces only once every child is found.
      return new SubscriptionCongratsBinding((FrameLayout) rootView, accountSigninButton,
          accountSigninContainer, accountSignupButton, congratsAuthenticationMessage, congratsImage,
          congratsMessage, declineButton, getStartedButton);
    }
    // getResourceName gives the full package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
