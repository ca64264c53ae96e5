/*
 * Creates and binds a list item whose root is a CardView holding a checkbox, a cover image, a
 * disabled overlay, a preview button and two text views. Callers either inflate it with the
 * three-argument inflate or call bind on an existing view, and both routes reach the same ID
 * checks. Lookup order decides which ID the NullPointerException reports when several are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binds one personalized-creation renvoria list item rooted in a CardView; all six child views are
 * required.
 */
public final class ItemPersonalizedCreationRenvoriaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout disabledOverlay;

  @NonNull
  public final ImageView previewButton;

  @NonNull
  public final RenvoriaTextView questionCount;

  @NonNull
  public final RenvoriaTextView title;

  private ItemPersonalizedCreationRenvoriaBinding(@NonNull CardView rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView coverImage,
      @NonNull FrameLayout disabledOverlay, @NonNull ImageView previewButton,
      @NonNull RenvoriaTextView questionCount, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.coverImage = coverImage;
    this.disabledOverlay = disabledOverlay;
    this.previewButton = previewButton;
    this.questionCount = questionCount;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalizedCreationRenvoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent to get layout params but with attachToRoot false, then attaches only on
    // request. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_personalized_creation_renvoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalizedCreationRenvoriaBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so that after a break it still names the missing child.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.disabled_overlay;
      FrameLayout disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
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

      // title is the last lookup, so if only it is missing, the error names the title ID after the
      // five earlier views were found.
      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching here means all six lookups returned non-null. The CardView cast fails with
      // ClassCastException for any other root type.
      return new ItemPersonalizedCreationRenvoriaBinding((CardView) rootView, checkbox, coverImage,
          disabledOverlay, previewButton, questionCount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
