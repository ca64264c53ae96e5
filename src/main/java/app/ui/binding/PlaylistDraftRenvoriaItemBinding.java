/*
 * Binds one row of the item_playlist_draft_edition_renvoria layout, exposing its children found by
 * id under a ConstraintLayout root. inflate suits creating a row inside a parent such as a list,
 * since the parent supplies layout params without the row being attached. bind alone re-wraps a
 * row view that already exists. The lookups run in alphabetical id order (background through
 * title) and stop at the first missing one, which makes the reported id predictable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binding for a draft playlist renvoria row, with nine children under a ConstraintLayout root;
 * background and foreground are separate layers.
 */
public final class PlaylistDraftRenvoriaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView deleteMessage;

  @NonNull
  public final CardView foreground;

  @NonNull
  public final ImageView previewButton;

  @NonNull
  public final RenvoriaTextView questionCount;

  @NonNull
  public final LinearLayout questions;

  /**
   * separator is typed only as View, so any view class under the separator id satisfies its
   * lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final RenvoriaTextView title;

  private PlaylistDraftRenvoriaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull ImageView coverImage,
      @NonNull TextView deleteMessage, @NonNull CardView foreground,
      @NonNull ImageView previewButton, @NonNull RenvoriaTextView questionCount,
      @NonNull LinearLayout questions, @NonNull View separator, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.coverImage = coverImage;
    this.deleteMessage = deleteMessage;
    this.foreground = foreground;
    this.previewButton = previewButton;
    this.questionCount = questionCount;
    this.questions = questions;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDraftRenvoriaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; when attachToParent is true the row is added by the explicit call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playlist_draft_edition_renvoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDraftRenvoriaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.delete_message;
      TextView deleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessage == null) {
        break missingId;
      }

      id = R.id.foreground;
      // foreground must be a CardView and background a FrameLayout; swapping their classes in the
      // layout fails the casts, not the null checks.
      CardView foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.preview_button;
      ImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.question_count;
      RenvoriaTextView questionCount = ViewBindings.findChildViewById(rootView, id);
      if (questionCount == null) {
        break missingId;
      }

      // questions must be a LinearLayout, while question_count is a separate RenvoriaTextView; a
      // type mismatch at either id throws ClassCastException, not the missing-view exception.
      id = R.id.questions;
      LinearLayout questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast can fail here because the target type is plain View; only a missing id stops this
      // step.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root surfaces as ClassCastException
      // only once every child lookup has succeeded.
      return new PlaylistDraftRenvoriaItemBinding((ConstraintLayout) rootView, background, coverImage,
          deleteMessage, foreground, previewButton, questionCount, questions, separator, title);
    }
    // For example, a row lacking both background and title reports only background, since it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
