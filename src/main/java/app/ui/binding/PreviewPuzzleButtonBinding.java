/*
 * Binds the puzzle answer button preview layout: a position label, a content row holding an image
 * and a title, and a right-hand icon, under a FrameLayout root. inflate creates the tree and calls
 * bind, which searches for the five children in a fixed order. bind then either returns a holder
 * of final references or throws naming the first id not found. The root is cast only at the end,
 * and no field other than getRoot() exposes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class PreviewPuzzleButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenvoriaStrokeTextView answerButtonPosition;

  @NonNull
  public final LinearLayout jumbleItemButtonContent;

  @NonNull
  public final AppCompatImageView jumbleItemImage;

  @NonNull
  public final RenvoriaStrokeTextView jumbleItemTitle;

  /**
   * Declared as plain View, so any view type carrying this id satisfies bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View jumbleRightIcon;

  private PreviewPuzzleButtonBinding(@NonNull FrameLayout rootView,
      @NonNull RenvoriaStrokeTextView answerButtonPosition,
      @NonNull LinearLayout jumbleItemButtonContent, @NonNull AppCompatImageView jumbleItemImage,
      @NonNull RenvoriaStrokeTextView jumbleItemTitle, @NonNull View jumbleRightIcon) {
    this.rootView = rootView;
    this.answerButtonPosition = answerButtonPosition;
    this.jumbleItemButtonContent = jumbleItemButtonContent;
    this.jumbleItemImage = jumbleItemImage;
    this.jumbleItemTitle = jumbleItemTitle;
    this.jumbleRightIcon = jumbleRightIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPuzzleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params. Attaching is left to the addView call below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_question_puzzle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPuzzleButtonBinding bind(@NonNull View rootView) {
    int id;
    // Search order is answerButtonPosition, jumbleItemButtonContent, jumbleItemImage,
    // jumbleItemTitle, jumbleRightIcon. id is set before each search, so after a break it names
    // the first child missing.
    missingId: {
      id = R.id.answerButtonPosition;
      RenvoriaStrokeTextView answerButtonPosition = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonPosition == null) {
        break missingId;
      }

      // A LinearLayout holding the item's content. It is found by id like the others, and bind
      // requires it even though its own children are reached through separate fields.
      id = R.id.jumbleItemButtonContent;
      LinearLayout jumbleItemButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemButtonContent == null) {
        break missingId;
      }

      id = R.id.jumbleItemImage;
      AppCompatImageView jumbleItemImage = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemImage == null) {
        break missingId;
      }

      id = R.id.jumbleItemTitle;
      RenvoriaStrokeTextView jumbleItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemTitle == null) {
        break missingId;
      }

      id = R.id.jumbleRightIcon;
      View jumbleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (jumbleRightIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all five
      // children were found.
      return new PreviewPuzzleButtonBinding((FrameLayout) rootView, answerButtonPosition,
          jumbleItemButtonContent, jumbleItemImage, jumbleItemTitle, jumbleRightIcon);
    }
    // Resolves id to its resource name so the exception identifies the missing child rather than
    // printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
