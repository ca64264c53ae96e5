/*
 * Binds the layout_post_view tree, a ConstraintLayout root whose children include attachment,
 * creator, reaction and comment views, to typed public fields. inflate inflates the layout and
 * delegates to bind. bind looks up twenty children by id in a fixed order and casts the root
 * itself. It returns a binding only when every lookup succeeds; otherwise it throws an exception
 * naming the first missing id. The public rootLayout and the private root refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaContentItemView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.OverlappingImagesListView;

public final class PostViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the rootView given to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout root;

  public final ConstraintLayout attachment;

  /**
   * Bound from id attachment_content. Ids here use underscores while field names use camel case,
   * so search by id when changing the layout.
   */
  public final RenvoriaContentItemView attachmentContent;

  public final RenvoriaButton attachmentCtaButton;

  public final LinearLayout attachmentNotAvailable;

  /**
   * Bound from attachment_not_available_icon_image_view; the message field comes from
   * attachment_not_available_message_text_view.
   */
  public final ImageView attachmentNotAvailableIcon;

  public final RenvoriaTextView attachmentNotAvailableMessage;

  /**
   * bulletText, contentText, creationActionText, creationTimestampText, creatorName and
   * totalReactionsCountText are bound from the same words plus a _text_view suffix.
   */
  public final RenvoriaTextView bulletText;

  /**
   * Typed as the text view class even though the id is comment_button; reactionButton is the same.
   */
  public final RenvoriaTextView commentButton;

  public final RenvoriaTextView commentsCount;

  public final RenvoriaTextView contentText;

  public final RenvoriaTextView creationActionText;

  public final RenvoriaTextView creationTimestampText;

  /**
   * A ShapeableImageView from the Material library, bound from creator_avatar_image_view.
   */
  public final ShapeableImageView creatorAvatar;

  public final RenvoriaTextView creatorName;

  /**
   * Typed as plain View, so any view class placed under divider_bottom satisfies it.
   */
  public final View dividerBottom;

  /**
   * An android.widget.Space bound from interactions_space; a view of another class there makes
   * bind throw ClassCastException.
   */
  public final Space interactionsSpace;

  /**
   * Same object as root, taken by casting rootView rather than by lookup.
   */
  public final ConstraintLayout rootLayout;

  public final RenvoriaTextView reactionButton;

  public final LinearLayout reactionsContainer;

  /**
   * Bound from reactions_view; its type comes from the shared components package.
   */
  public final OverlappingImagesListView reactionsView;

  public final RenvoriaTextView totalReactionsCountText;

  private PostViewBinding(ConstraintLayout root, ConstraintLayout attachment,
      RenvoriaContentItemView attachmentContent,
      RenvoriaButton attachmentCtaButton, LinearLayout attachmentNotAvailable,
      ImageView attachmentNotAvailableIcon,
      RenvoriaTextView attachmentNotAvailableMessage, RenvoriaTextView bulletText,
      RenvoriaTextView commentButton, RenvoriaTextView commentsCount,
      RenvoriaTextView contentText, RenvoriaTextView creationActionText,
      RenvoriaTextView creationTimestampText,
      ShapeableImageView creatorAvatar, RenvoriaTextView creatorName,
      View dividerBottom, Space interactionsSpace,
      ConstraintLayout rootLayout, RenvoriaTextView reactionButton,
      LinearLayout reactionsContainer, OverlappingImagesListView reactionsView,
      RenvoriaTextView totalReactionsCountText) {
    this.root = root;
    this.attachment = attachment;
    this.attachmentContent = attachmentContent;
    this.attachmentCtaButton = attachmentCtaButton;
    this.attachmentNotAvailable = attachmentNotAvailable;
    this.attachmentNotAvailableIcon = attachmentNotAvailableIcon;
    this.attachmentNotAvailableMessage = attachmentNotAvailableMessage;
    this.bulletText = bulletText;
    this.commentButton = commentButton;
    this.commentsCount = commentsCount;
    this.contentText = contentText;
    this.creationActionText = creationActionText;
    this.creationTimestampText = creationTimestampText;
    this.creatorAvatar = creatorAvatar;
    this.creatorName = creatorName;
    this.dividerBottom = dividerBottom;
    this.interactionsSpace = interactionsSpace;
    this.rootLayout = rootLayout;
    this.reactionButton = reactionButton;
    this.reactionsContainer = reactionsContainer;
    this.reactionsView = reactionsView;
    this.totalReactionsCountText = totalReactionsCountText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static PostViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; the view is added only through the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_post_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  public static PostViewBinding bind(View rootView) {
    int id;
    // id is assigned just before each lookup. A null result breaks out of this labeled block with
    // id still naming the view that failed. If only comments_count is absent, the first eight
    // lookups pass and the message names comments_count.
    missingId: {
      id = R.id.attachment;
      // findChildViewById searches only beneath rootView and returns null for a non-ViewGroup
      // root, so such a root fails here as a missing attachment.
      ConstraintLayout attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.attachment_content;
      RenvoriaContentItemView attachmentContent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContent == null) {
        break missingId;
      }

      id = R.id.attachment_cta_button;
      RenvoriaButton attachmentCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentCtaButton == null) {
        break missingId;
      }

      id = R.id.attachment_not_available;
      LinearLayout attachmentNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (attachmentNotAvailable == null) {
        break missingId;
      }

      id = R.id.attachment_not_available_icon_image_view;
      ImageView attachmentNotAvailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentNotAvailableIcon == null) {
        break missingId;
      }

      id = R.id.attachment_not_available_message_text_view;
      RenvoriaTextView attachmentNotAvailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentNotAvailableMessage == null) {
        break missingId;
      }

      id = R.id.bullet_text_view;
      RenvoriaTextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      id = R.id.comment_button;
      RenvoriaTextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comments_count;
      RenvoriaTextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      RenvoriaTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.creation_action_text_view;
      RenvoriaTextView creationActionText = ViewBindings.findChildViewById(rootView, id);
      if (creationActionText == null) {
        break missingId;
      }

      id = R.id.creation_timestamp_text_view;
      RenvoriaTextView creationTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (creationTimestampText == null) {
        break missingId;
      }

      id = R.id.creator_avatar_image_view;
      // The generic result is cast to the assigned type at this line. A view of another class
      // under creator_avatar_image_view throws ClassCastException rather than the missing-id
      // error.
      ShapeableImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_name_text_view;
      RenvoriaTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      // The null check is the only requirement here, since any View type is accepted.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.interactions_space;
      Space interactionsSpace = ViewBindings.findChildViewById(rootView, id);
      if (interactionsSpace == null) {
        break missingId;
      }

      // Reached only after sixteen lookups succeed. A ViewGroup root that is not a
      // ConstraintLayout throws ClassCastException here instead of a missing-id error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.reaction_button;
      RenvoriaTextView reactionButton = ViewBindings.findChildViewById(rootView, id);
      if (reactionButton == null) {
        break missingId;
      }

      id = R.id.reactions_container;
      LinearLayout reactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionsContainer == null) {
        break missingId;
      }

      id = R.id.reactions_view;
      OverlappingImagesListView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.total_reactions_count_text_view;
      RenvoriaTextView totalReactionsCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalReactionsCountText == null) {
        break missingId;
      }

      // The twenty-two arguments must follow the constructor order exactly. Many share the text
      // view type, so a swap compiles and silently binds the wrong view.
      return new PostViewBinding((ConstraintLayout) rootView, attachment, attachmentContent,
          attachmentCtaButton, attachmentNotAvailable, attachmentNotAvailableIcon,
          attachmentNotAvailableMessage, bulletText, commentButton, commentsCount, contentText,
          creationActionText, creationTimestampText, creatorAvatar, creatorName, dividerBottom,
          interactionsSpace, rootLayout, reactionButton, reactionsContainer, reactionsView,
          totalReactionsCountText);
    }
    // getResourceName expands the numeric id into its full resource name for the message and
    // throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
