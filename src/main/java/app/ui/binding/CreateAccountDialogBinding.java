/*
 * Gives typed access to the views of the create-account dialog: images, title and message, several
 * buttons, and a progress indicator inside a frame. bind checks eleven child ids in a fixed order
 * and throws on the first missing one. The dialog layout is the root itself, so bind takes it by
 * casting rather than by lookup, and rootView and dialogLayout are the same object. Two inflate
 * overloads build the layout, the short one with no parent, and both then delegate to bind.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.BoundedLinearLayout;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CreateAccountDialogBinding implements ViewBinding {
  /**
   * Same instance as dialogLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoundedLinearLayout buttonContainer;

  @NonNull
  public final ImageView createAccountImage;

  @NonNull
  public final CardView cvCoverImage;

  /**
   * Not a child view: bind fills this with the root itself, so a change made through either field
   * affects one view.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final RenvoriaTextView dialogMessage;

  @NonNull
  public final RenvoriaTextView dialogTitle;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final RenvoriaButton loginButton;

  @NonNull
  public final LinearProgressIndicator lpiProgress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final RenvoriaButton signupButton;

  @NonNull
  public final RenvoriaTextButton tvMaybeLaterButton;

  private CreateAccountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoundedLinearLayout buttonContainer, @NonNull ImageView createAccountImage,
      @NonNull CardView cvCoverImage, @NonNull ConstraintLayout dialogLayout,
      @NonNull RenvoriaTextView dialogMessage, @NonNull RenvoriaTextView dialogTitle,
      @NonNull LinearLayout llContentContainer, @NonNull RenvoriaButton loginButton,
      @NonNull LinearProgressIndicator lpiProgress, @NonNull FrameLayout progressLayout,
      @NonNull RenvoriaButton signupButton, @NonNull RenvoriaTextButton tvMaybeLaterButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.createAccountImage = createAccountImage;
    this.cvCoverImage = cvCoverImage;
    this.dialogLayout = dialogLayout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.llContentContainer = llContentContainer;
    this.loginButton = loginButton;
    this.lpiProgress = lpiProgress;
    this.progressLayout = progressLayout;
    this.signupButton = signupButton;
    this.tvMaybeLaterButton = tvMaybeLaterButton;
  }

  /**
   * Precondition: rootView is a ConstraintLayout holding the eleven looked-up ids as descendants.
   * id carries the id last tried into the failure path, so the error names the first missing child
   * in lookup order. For example, with both dialogTitle and loginButton absent, the message names
   * dialogTitle, because it is checked first.
   */
  @NonNull
  public static CreateAccountDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      BoundedLinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.createAccountImage;
      ImageView createAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (createAccountImage == null) {
        break missingId;
      }

      id = R.id.cvCoverImage;
      CardView cvCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (cvCoverImage == null) {
        break missingId;
      }

      // Taken from the root, not looked up, because the lookup searches only below the root and
      // would never find the root's own id. Unlike the other bindings, this cast happens before
      // the remaining lookups. A root of another type therefore fails with ClassCastException even
      // when later children are missing.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.dialogMessage;
      RenvoriaTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      RenvoriaTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.loginButton;
      RenvoriaButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.lpiProgress;
      LinearProgressIndicator lpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (lpiProgress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.signupButton;
      RenvoriaButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.tvMaybeLaterButton;
      RenvoriaTextButton tvMaybeLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeLaterButton == null) {
        break missingId;
      }

      // dialogLayout is passed twice: once as the root and once as the field of that name.
      return new CreateAccountDialogBinding(dialogLayout, buttonContainer,
          createAccountImage, cvCoverImage, dialogLayout, dialogMessage, dialogTitle,
          llContentContainer, loginButton, lpiProgress, progressLayout, signupButton,
          tvMaybeLaterButton);
    }
    // Reached only by a break; turns the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root is not given layout parameters from any
    // container, so whoever displays it must supply them or accept the defaults of the eventual
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.create_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
