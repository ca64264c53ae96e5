/*
 * Binds the view_holder_groups_user_mention layout, a ConstraintLayout root with an avatar image
 * and text views for full name, role and username. inflate builds the tree and passes it to bind,
 * which resolves avatarImageView, fullName, role and username in that order and throws a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class UserMentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the view under avatarImageView must be that class or a subclass;
   * any other view there fails at the lookup below with ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final RenvoriaTextView fullName;

  @NonNull
  public final RenvoriaTextView role;

  @NonNull
  public final RenvoriaTextView username;

  private UserMentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull RenvoriaTextView fullName,
      @NonNull RenvoriaTextView role, @NonNull RenvoriaTextView username) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.fullName = fullName;
    this.role = role;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call builds a fresh tree and returns a new holder; holders keep no state besides their
    // final references, so two calls give two independent view trees.
    View root = inflater.inflate(R.layout.view_holder_groups_user_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMentionBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.fullName;
      RenvoriaTextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.role;
      RenvoriaTextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.username;
      RenvoriaTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Example: if role and username are both missing, the block exits at role, so the message
      // reads "Missing required view with ID: " followed by the package-qualified id/role name.
      return new UserMentionBinding((ConstraintLayout) rootView, avatarImageView, fullName, role,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
