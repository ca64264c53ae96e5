/*
 * Gives typed access to the dialog_delete_comment layout: a title, the comment's text, its
 * creator's name and avatar, a timestamp, and cancel and delete buttons. Both inflate overloads
 * inflate the tree unattached and pass its root to bind. bind resolves each child by ID and
 * returns a binding only if all seven are found; otherwise it throws a NullPointerException naming
 * the first missing ID. The root is cast to ConstraintLayout and stored privately behind getRoot.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButtonWithProgressIndicator;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DeleteCommentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton cancelButton;

  @NonNull
  public final RenvoriaTextView commentContent;

  @NonNull
  public final RenvoriaTextView creationTimestampText;

  @NonNull
  public final ShapeableImageView creatorAvatar;

  @NonNull
  public final RenvoriaTextView creatorName;

  @NonNull
  public final RenvoriaButtonWithProgressIndicator deleteButton;

  @NonNull
  public final RenvoriaTextView dialogTitle;

  /**
   * Reached only through bind, so every argument is a view already found in the same tree as
   * rootView.
   */
  private DeleteCommentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton cancelButton, @NonNull RenvoriaTextView commentContent,
      @NonNull RenvoriaTextView creationTimestampText, @NonNull ShapeableImageView creatorAvatar,
      @NonNull RenvoriaTextView creatorName,
      @NonNull RenvoriaButtonWithProgressIndicator deleteButton,
      @NonNull RenvoriaTextView dialogTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.commentContent = commentContent;
    this.creationTimestampText = creationTimestampText;
    this.creatorAvatar = creatorAvatar;
    this.creatorName = creatorName;
    this.deleteButton = deleteButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, suitable when the caller sets the
   * root as a dialog's content view itself.
   */
  @NonNull
  public static DeleteCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that the returned view is always the dialog layout's
    // root, whatever the parent.
    View root = inflater.inflate(R.layout.dialog_delete_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteCommentDialogBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error path after the block can report the one
    // that failed.
    int id;
    missingId: {
      id = R.id.cancel_button;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comment_content;
      RenvoriaTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      // The layout ID here ends in text_view while the field drops that suffix, so a renamed ID in
      // the layout must be matched in this line, not in the field name.
      id = R.id.creation_timestamp_text_view;
      RenvoriaTextView creationTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (creationTimestampText == null) {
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

      id = R.id.delete_button;
      // The delete button uses a button type with a built-in progress indicator, which differs
      // from the cancel button's type; a plain button under this ID would fail with
      // ClassCastException.
      RenvoriaButtonWithProgressIndicator deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      RenvoriaTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Built only after all seven lookups return non-null views; the root cast is the last check
      // that can fail.
      return new DeleteCommentDialogBinding((ConstraintLayout) rootView, cancelButton,
          commentContent, creationTimestampText, creatorAvatar, creatorName, deleteButton,
          dialogTitle);
    }
    // A missing view is reported by its resource name, such as an entry ending in id/dialog_title,
    // rather than by its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
