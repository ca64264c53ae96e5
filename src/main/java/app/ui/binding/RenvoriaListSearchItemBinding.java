/*
 * Binds a search-result list item with a LinearLayout root. It gives typed references to a blur
 * view, a card view with its info and image containers, a cover image, a creator avatar and name,
 * and title, description, question-count, sponsored, visibility and premium text views. inflate
 * builds the tree from the item's layout resource and hands it to bind. bind resolves each child
 * by id in a fixed order and calls the private constructor only after every lookup succeeds. A
 * failed lookup stops the search and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references for renvoria_list_search_item. The root LinearLayout is also published as
 * rootContainer, so both fields point to the same object. All fourteen children must be present
 * for bind() to succeed.
 */
public final class RenvoriaListSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view with this id of any class other than BlurView or a subclass makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Found by id like any other child. Containers and the views inside them are searched the same
   * way, because the lookup covers all descendants of the root.
   */
  @NonNull
  public final RelativeLayout renvoriaCardInfoContainer;

  @NonNull
  public final CardView renvoriaCardView;

  @NonNull
  public final ImageView renvoriaCoverImageView;

  /**
   * Must be declared in the layout as an AvatarView or a subclass under this id.
   */
  @NonNull
  public final AvatarView renvoriaCreatorAvatar;

  @NonNull
  public final RenvoriaTextView renvoriaCreatorName;

  @NonNull
  public final RelativeLayout renvoriaImageContainer;

  @NonNull
  public final RenvoriaTextView renvoriaListItemDescription;

  @NonNull
  public final RenvoriaTextView renvoriaListItemTitle;

  @NonNull
  public final RenvoriaTextView renvoriaQuestionCount;

  @NonNull
  public final RenvoriaTextView renvoriaSponsoredLabel;

  @NonNull
  public final RenvoriaTextView renvoriaVisibilityView;

  @NonNull
  public final RenvoriaTextView premiumLabel;

  private RenvoriaListSearchItemBinding(@NonNull LinearLayout rootView, @NonNull BlurView blurView,
      @NonNull LinearLayout rootContainer, @NonNull RelativeLayout renvoriaCardInfoContainer,
      @NonNull CardView renvoriaCardView, @NonNull ImageView renvoriaCoverImageView,
      @NonNull AvatarView renvoriaCreatorAvatar, @NonNull RenvoriaTextView renvoriaCreatorName,
      @NonNull RelativeLayout renvoriaImageContainer,
      @NonNull RenvoriaTextView renvoriaListItemDescription,
      @NonNull RenvoriaTextView renvoriaListItemTitle, @NonNull RenvoriaTextView renvoriaQuestionCount,
      @NonNull RenvoriaTextView renvoriaSponsoredLabel, @NonNull RenvoriaTextView renvoriaVisibilityView,
      @NonNull RenvoriaTextView premiumLabel) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.rootContainer = rootContainer;
    this.renvoriaCardInfoContainer = renvoriaCardInfoContainer;
    this.renvoriaCardView = renvoriaCardView;
    this.renvoriaCoverImageView = renvoriaCoverImageView;
    this.renvoriaCreatorAvatar = renvoriaCreatorAvatar;
    this.renvoriaCreatorName = renvoriaCreatorName;
    this.renvoriaImageContainer = renvoriaImageContainer;
    this.renvoriaListItemDescription = renvoriaListItemDescription;
    this.renvoriaListItemTitle = renvoriaListItemTitle;
    this.renvoriaQuestionCount = renvoriaQuestionCount;
    this.renvoriaSponsoredLabel = renvoriaSponsoredLabel;
    this.renvoriaVisibilityView = renvoriaVisibilityView;
    this.premiumLabel = premiumLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenvoriaListSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the new root, and the inflater does not attach
    // it. When attachToParent is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.renvoria_list_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats every lookup, so keeping the returned binding avoids searching the tree
   * again.
   */
  @NonNull
  public static RenvoriaListSearchItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each step sets id, searches, and breaks on null. The labeled block thus gives every failure
    // a single exit, and the exception always names the first child missing in this order.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Taken after the first lookup, so a root of the wrong type throws ClassCastException only
      // if blurView was found first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.renvoriaCardInfoContainer;
      RelativeLayout renvoriaCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardView == null) {
        break missingId;
      }

      id = R.id.renvoriaCoverImageView;
      ImageView renvoriaCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCoverImageView == null) {
        break missingId;
      }

      id = R.id.renvoriaCreatorAvatar;
      AvatarView renvoriaCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.renvoriaCreatorName;
      RenvoriaTextView renvoriaCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCreatorName == null) {
        break missingId;
      }

      id = R.id.renvoriaImageContainer;
      RelativeLayout renvoriaImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaImageContainer == null) {
        break missingId;
      }

      // Example: if the description view is absent but every child before it exists, id holds the
      // description's resource id when the block breaks. The title, question count and the views
      // after them are then never searched.
      id = R.id.renvoriaListItemDescription;
      RenvoriaTextView renvoriaListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaListItemDescription == null) {
        break missingId;
      }

      id = R.id.renvoriaListItemTitle;
      RenvoriaTextView renvoriaListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaListItemTitle == null) {
        break missingId;
      }

      id = R.id.renvoriaQuestionCount;
      RenvoriaTextView renvoriaQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaQuestionCount == null) {
        break missingId;
      }

      id = R.id.renvoriaSponsoredLabel;
      RenvoriaTextView renvoriaSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.renvoriaVisibilityView;
      RenvoriaTextView renvoriaVisibilityView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaVisibilityView == null) {
        break missingId;
      }

      id = R.id.premiumLabel;
      RenvoriaTextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      // Arguments follow the lookup order, with the root first. Many of them are text views of the
      // same type, so swapping two would still compile but wire the wrong fields.
      return new RenvoriaListSearchItemBinding((LinearLayout) rootView, blurView, rootContainer,
          renvoriaCardInfoContainer, renvoriaCardView, renvoriaCoverImageView, renvoriaCreatorAvatar,
          renvoriaCreatorName, renvoriaImageContainer, renvoriaListItemDescription, renvoriaListItemTitle,
          renvoriaQuestionCount, renvoriaSponsoredLabel, renvoriaVisibilityView, premiumLabel);
    }
    // Reached only through a break. getResourceName turns the saved id into its package, type and
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
