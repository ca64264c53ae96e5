/*
 * Inflates the launch pad sign-up dialog layout and holds its FrameLayout root with six required
 * children: two RenvoriaButtons, an ImageView and three RenvoriaTextViews, one of them
 * tvMaybeLaterButton. inflate creates the tree detached, adds it to parent only when
 * attachToParent is true, and then runs bind. bind resolves the children in field order and throws
 * a NullPointerException naming the first absent one.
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

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LaunchPadSignUpDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenvoriaButton btnLogin;

  @NonNull
  public final RenvoriaButton btnSignup;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final RenvoriaTextView message;

  @NonNull
  public final RenvoriaTextView title;

  @NonNull
  public final RenvoriaTextView tvMaybeLaterButton;

  /**
   * Private, reached only from bind once every child has been found.
   */
  private LaunchPadSignUpDialogBinding(@NonNull FrameLayout rootView, @NonNull RenvoriaButton btnLogin,
      @NonNull RenvoriaButton btnSignup, @NonNull ImageView ivIllustration,
      @NonNull RenvoriaTextView message, @NonNull RenvoriaTextView title,
      @NonNull RenvoriaTextView tvMaybeLaterButton) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.ivIllustration = ivIllustration;
    this.message = message;
    this.title = title;
    this.tvMaybeLaterButton = tvMaybeLaterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchPadSignUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same attached result as inflating
    // with true. It also keeps root pointing at the layout's own root instead of at parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_launch_pad_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchPadSignUpDialogBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If btnLogin is missing, id already holds R.id.btnLogin when the break jumps out, so that
      // is the name reported.
      id = R.id.btnLogin;
      RenvoriaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      RenvoriaButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.message;
      RenvoriaTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvMaybeLaterButton;
      RenvoriaTextView tvMaybeLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeLaterButton == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, after all six lookups, so a wrong root type surfaces
      // only once every child is present.
      return new LaunchPadSignUpDialogBinding((FrameLayout) rootView, btnLogin, btnSignup,
          ivIllustration, message, title, tvMaybeLaterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
