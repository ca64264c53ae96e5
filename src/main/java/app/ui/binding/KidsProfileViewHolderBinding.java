/*
 * Holds typed references to the six children of a profile item layout rooted in a
 * ConstraintLayout: an animated avatar and its container, a card, an edit-button frame, a nickname
 * text and a notification icon. inflate creates the view tree from the layout resource and passes
 * its root to bind. bind finds each child by ID and fails at the first one absent. The instance
 * keeps the root, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCircularLottieView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KidsProfileViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaCircularLottieView avatar;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout editProfileButton;

  @NonNull
  public final RenvoriaTextView nickname;

  @NonNull
  public final ImageView notificationIcon;

  private KidsProfileViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaCircularLottieView avatar, @NonNull FrameLayout avatarContainer,
      @NonNull CardView cardView, @NonNull FrameLayout editProfileButton,
      @NonNull RenvoriaTextView nickname, @NonNull ImageView notificationIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.cardView = cardView;
    this.editProfileButton = editProfileButton;
    this.nickname = nickname;
    this.notificationIcon = notificationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its root is a ConstraintLayout with all
   * six IDs below it. findChildViewById searches only the children of rootView, so an ID placed on
   * the root itself is not found.
   */
  @NonNull
  public static KidsProfileViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // The target type comes from the variable, so a view with this ID but of another class makes
      // the assignment throw ClassCastException instead of breaking out of the block.
      RenvoriaCircularLottieView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edit_profile_button;
      FrameLayout editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      RenvoriaTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      return new KidsProfileViewHolderBinding((ConstraintLayout) rootView, avatar, avatarContainer,
          cardView, editProfileButton, nickname, notificationIcon);
    }
    // Reached only by a break. getResourceName turns the stored int into a name of the form
    // package:id/entry, so a missing nickname is reported with the entry nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KidsProfileViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root as the layout's
    // own top view, which is what bind expects.
    View root = inflater.inflate(R.layout.view_holder_kids_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
