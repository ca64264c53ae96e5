/*
 * Wraps the add-comment bottom sheet layout and exposes its root ConstraintLayout plus ten
 * required child views as final fields. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing view tree to bind, and both paths end in bind. bind
 * resolves every child by ID before the private constructor runs. Because construction happens
 * only after all lookups succeed, an instance never holds a null view, and a layout lacking any
 * expected ID fails with a NullPointerException instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButtonWithProgressIndicator;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AddCommentBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, the accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButtonWithProgressIndicator addCommentButton;

  @NonNull
  public final ShapeableImageView avatarImageView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final RenvoriaButtonWithProgressIndicator cancelEditCommentButton;

  @NonNull
  public final RenvoriaTextView charactersCounter;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RenvoriaButtonWithProgressIndicator editCommentButton;

  @NonNull
  public final RecyclerView mentionUsers;

  @NonNull
  public final RenvoriaEditText messageEditText;

  @NonNull
  public final RenvoriaTextView titleTextView;

  private AddCommentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButtonWithProgressIndicator addCommentButton,
      @NonNull ShapeableImageView avatarImageView, @NonNull ConstraintLayout bottomSheet,
      @NonNull RenvoriaButtonWithProgressIndicator cancelEditCommentButton,
      @NonNull RenvoriaTextView charactersCounter, @NonNull ImageView closeButton,
      @NonNull RenvoriaButtonWithProgressIndicator editCommentButton,
      @NonNull RecyclerView mentionUsers, @NonNull RenvoriaEditText messageEditText,
      @NonNull RenvoriaTextView titleTextView) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.avatarImageView = avatarImageView;
    this.bottomSheet = bottomSheet;
    this.cancelEditCommentButton = cancelEditCommentButton;
    this.charactersCounter = charactersCounter;
    this.closeButton = closeButton;
    this.editCommentButton = editCommentButton;
    this.mentionUsers = mentionUsers;
    this.messageEditText = messageEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent but leaves attaching to the next step. When attachToParent is true the parent
    // must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_add_comment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCommentBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the absent view. Lookups
    // run in a fixed order, so when several views are missing only the first one is reported.
    int id;
    // Any break jumps past the return to the error path below, so reaching the return means all
    // ten lookups found a view.
    missingId: {
      id = R.id.add_comment_button;
      // findChildViewById searches the root's descendants and returns null when nothing matches,
      // which triggers the break.
      RenvoriaButtonWithProgressIndicator addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancel_edit_comment_button;
      RenvoriaButtonWithProgressIndicator cancelEditCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditCommentButton == null) {
        break missingId;
      }

      id = R.id.characters_counter;
      RenvoriaTextView charactersCounter = ViewBindings.findChildViewById(rootView, id);
      if (charactersCounter == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.edit_comment_button;
      RenvoriaButtonWithProgressIndicator editCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (editCommentButton == null) {
        break missingId;
      }

      id = R.id.mention_users;
      RecyclerView mentionUsers = ViewBindings.findChildViewById(rootView, id);
      if (mentionUsers == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      RenvoriaEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      RenvoriaTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so binding a view whose root is not a ConstraintLayout
      // throws ClassCastException after all ID checks have passed.
      return new AddCommentBottomSheetBinding((ConstraintLayout) rootView, addCommentButton,
          avatarImageView, bottomSheet, cancelEditCommentButton, charactersCounter, closeButton,
          editCommentButton, mentionUsers, messageEditText, titleTextView);
    }
    // Converts the numeric ID into its full resource name, for example one ending in
    // id/message_edit_text, so the message identifies the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
