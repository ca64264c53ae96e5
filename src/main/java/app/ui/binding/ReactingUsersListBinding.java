/*
 * Inflates and binds a list screen with a Lottie animation view, two text views and a RecyclerView
 * under a ConstraintLayout root. The one-argument inflate delegates with no parent and no
 * attachment. The three-argument inflate inflates detached, adds the root to the parent when
 * asked, and binds. bind requires all four ids and throws NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ReactingUsersListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView emptyAnimationView;

  @NonNull
  public final RenvoriaTextView emptyMessageText;

  @NonNull
  public final RenvoriaTextView emptyTitleText;

  /**
   * The RecyclerView is found under the id list, which differs from the field name.
   */
  @NonNull
  public final RecyclerView reactingUsersList;

  private ReactingUsersListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView emptyAnimationView,
      @NonNull RenvoriaTextView emptyMessageText, @NonNull RenvoriaTextView emptyTitleText,
      @NonNull RecyclerView reactingUsersList) {
    this.rootView = rootView;
    this.emptyAnimationView = emptyAnimationView;
    this.emptyMessageText = emptyMessageText;
    this.emptyTitleText = emptyTitleText;
    this.reactingUsersList = reactingUsersList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactingUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactingUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reacting_users_list, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactingUsersListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Lookups run in this order, so if the animation view is present but empty_message_text_view
    // is not, that message id is the one reported.
    missingId: {
      id = R.id.empty_animation_view;
      LottieAnimationView emptyAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimationView == null) {
        break missingId;
      }

      id = R.id.empty_message_text_view;
      RenvoriaTextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      id = R.id.empty_title_text_view;
      RenvoriaTextView emptyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView reactingUsersList = ViewBindings.findChildViewById(rootView, id);
      if (reactingUsersList == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root of another type then throws
      // ClassCastException.
      return new ReactingUsersListBinding((ConstraintLayout) rootView, emptyAnimationView,
          emptyMessageText, emptyTitleText, reactingUsersList);
    }
    // Converts the failing int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
