/*
 * Binds an existing view tree whose root ConstraintLayout holds a title, a subtitle, and login and
 * signup buttons. There is no inflate method here, so callers inflate the layout themselves and
 * pass its root to bind. bind looks up the four children by ID and throws a NullPointerException
 * naming the first missing one. The root is stored both privately, behind getRoot, and as the
 * public layout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LoginSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, assigned from rootView itself rather than found by lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RenvoriaButton loginButton;

  @NonNull
  public final RenvoriaButton signupButton;

  @NonNull
  public final RenvoriaTextView subtitle;

  @NonNull
  public final RenvoriaTextView title;

  private LoginSignupBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull RenvoriaButton loginButton, @NonNull RenvoriaButton signupButton,
      @NonNull RenvoriaTextView subtitle, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.loginButton = loginButton;
    this.signupButton = signupButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSignupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any lookup, so a root of the wrong class fails with ClassCastException first;
      // id is not yet assigned, but no break can run before the next line assigns it.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.loginButton;
      RenvoriaButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.signupButton;
      RenvoriaButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      RenvoriaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which yields the same object already held in
      // layout.
      return new LoginSignupBinding((ConstraintLayout) rootView, layout, loginButton, signupButton,
          subtitle, title);
    }
    // Reachable only through one of the four breaks, each taken right after id is set, so the
    // reported name is always the ID of a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
