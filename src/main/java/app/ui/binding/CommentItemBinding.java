/*
 * Wraps a comment row: a ConstraintLayout root with text views for the body, edited label,
 * timestamp and creator name, plus an avatar image and a menu icon. inflate builds the row,
 * optionally attaches it to a parent and hands it to bind. bind resolves each child by ID and
 * fails with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the ID comment_content, and timestamp comes from creation_timestamp_text_view.
   * Several fields here are named differently from their IDs, and the missing-view message shows
   * the ID name, not the field name.
   */
  @NonNull
  public final RenvoriaTextView content;

  @NonNull
  public final RenvoriaTextView editedLabel;

  @NonNull
  public final RenvoriaTextView timestamp;

  @NonNull
  public final ShapeableImageView creatorAvatar;

  @NonNull
  public final RenvoriaTextView creatorName;

  @NonNull
  public final ImageView moreMenu;

  private CommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView content, @NonNull RenvoriaTextView editedLabel,
      @NonNull RenvoriaTextView timestamp, @NonNull ShapeableImageView creatorAvatar,
      @NonNull RenvoriaTextView creatorName, @NonNull ImageView moreMenu) {
    this.rootView = rootView;
    this.content = content;
    this.editedLabel = editedLabel;
    this.timestamp = timestamp;
    this.creatorAvatar = creatorAvatar;
    this.creatorName = creatorName;
    this.moreMenu = moreMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout params
    // while leaving attachment to the next step. A null parent inflates the row without those
    // params.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.comment_content;
      RenvoriaTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.comment_edited_label;
      RenvoriaTextView editedLabel = ViewBindings.findChildViewById(rootView, id);
      if (editedLabel == null) {
        break missingId;
      }

      id = R.id.creation_timestamp_text_view;
      RenvoriaTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.creator_avatar;
      ShapeableImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_name;
      RenvoriaTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.moreMenu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new CommentItemBinding((ConstraintLayout) rootView, content, editedLabel, timestamp,
          creatorAvatar, creatorName, moreMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
