/*
 * Binds an already inflated tree whose root must be a FrameLayout, exposing twelve children looked
 * up by id: three RecyclerViews, two ConstraintLayout containers, four FrameLayouts, a Lottie
 * animation view, a plain View and a read-aloud component. There is no inflate method, so the
 * caller inflates and passes the root to bind. bind checks the ids in a fixed order, throws naming
 * the first absent one, and otherwise fills every field once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.kids.views.KidsReadAloudWithButton;

public final class ProfileSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView avatarList;

  @NonNull
  public final ConstraintLayout avatarSelectionContainer;

  @NonNull
  public final FrameLayout avatarsContainer;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final LottieAnimationView bigAvatar;

  @NonNull
  public final FrameLayout closeButton;

  /**
   * Typed as plain View, so whatever widget carries R.id.divider is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout editButton;

  @NonNull
  public final RecyclerView nameScroll;

  @NonNull
  public final RecyclerView profileSelector;

  @NonNull
  public final ConstraintLayout profileSelectorContainer;

  @NonNull
  public final KidsReadAloudWithButton readAloud;

  /**
   * Four parameters are RecyclerView or FrameLayout pairs next to each other, so swapping two of
   * the same type still compiles and binds the wrong views; keep the order in step with the call
   * in bind.
   */
  private ProfileSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView avatarList,
      @NonNull ConstraintLayout avatarSelectionContainer,
      @NonNull FrameLayout avatarsContainer, @NonNull FrameLayout backButton,
      @NonNull LottieAnimationView bigAvatar, @NonNull FrameLayout closeButton,
      @NonNull View divider, @NonNull FrameLayout editButton,
      @NonNull RecyclerView nameScroll, @NonNull RecyclerView profileSelector,
      @NonNull ConstraintLayout profileSelectorContainer,
      @NonNull KidsReadAloudWithButton readAloud) {
    this.rootView = rootView;
    this.avatarList = avatarList;
    this.avatarSelectionContainer = avatarSelectionContainer;
    this.avatarsContainer = avatarsContainer;
    this.backButton = backButton;
    this.bigAvatar = bigAvatar;
    this.closeButton = closeButton;
    this.divider = divider;
    this.editButton = editButton;
    this.nameScroll = nameScroll;
    this.profileSelector = profileSelector;
    this.profileSelectorContainer = profileSelectorContainer;
    this.readAloud = readAloud;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatarList;
      // The lookup searches below rootView only; ids can sit at any depth under it, and if two
      // descendants share an id, the first match found is bound and the other is ignored.
      RecyclerView avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = R.id.avatarSelectionContainer;
      // If the view under this id is not a ConstraintLayout, the assignment throws a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout avatarSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarSelectionContainer == null) {
        break missingId;
      }

      id = R.id.avatarsContainer;
      FrameLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bigAvatar;
      LottieAnimationView bigAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bigAvatar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editButton;
      FrameLayout editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.nameScroll;
      RecyclerView nameScroll = ViewBindings.findChildViewById(rootView, id);
      if (nameScroll == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      // Filled from R.id.profile_selector, an id spelled differently from the field name.
      RecyclerView profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      id = R.id.profileSelectorContainer;
      ConstraintLayout profileSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorContainer == null) {
        break missingId;
      }

      id = R.id.readAloud;
      KidsReadAloudWithButton readAloud = ViewBindings.findChildViewById(rootView, id);
      if (readAloud == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, only after all
      // twelve lookups succeeded.
      return new ProfileSelectorBinding((FrameLayout) rootView, avatarList,
          avatarSelectionContainer, avatarsContainer, backButton, bigAvatar, closeButton, divider,
          editButton, nameScroll, profileSelector, profileSelectorContainer, readAloud);
    }
    // Example: every view through nameScroll is found but profile_selector is absent, so id holds
    // R.id.profile_selector and the message names that resource; any later ids that are also
    // missing go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
