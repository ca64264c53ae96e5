/*
 * Binds the four children of the view_question_preview_answer_drop_pin layout after inflating it
 * into a parent the caller supplies. bind searches below the given view for each id in a fixed
 * order and throws NullPointerException naming the first missing one; otherwise every field is
 * non-null. getRoot returns the view exactly as it was passed to bind, with no cast to a layout
 * class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AnswerDropPinPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView placePinIcon;

  @NonNull
  public final ConstraintLayout placePinLayout;

  @NonNull
  public final RenvoriaTextView placePinText;

  @NonNull
  public final BlurView placePinTextBackground;

  private AnswerDropPinPreviewBinding(@NonNull View rootView, @NonNull ImageView placePinIcon,
      @NonNull ConstraintLayout placePinLayout, @NonNull RenvoriaTextView placePinText,
      @NonNull BlurView placePinTextBackground) {
    this.rootView = rootView;
    this.placePinIcon = placePinIcon;
    this.placePinLayout = placePinLayout;
    this.placePinText = placePinText;
    this.placePinTextBackground = placePinTextBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerDropPinPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check makes a null parent fail at
    // once with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which becomes the root.
    inflater.inflate(R.layout.view_question_preview_answer_drop_pin, parent);
    // bind gets the parent rather than the inflater's return value, so the searches run over the
    // parent's whole subtree, including the views just added.
    return bind(parent);
  }

  @NonNull
  public static AnswerDropPinPreviewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the id that failed. When placePinIcon and placePinLayout are found but
    // placePinText is absent, the exception names placePinText and placePinTextBackground is never
    // searched.
    missingId: {
      id = R.id.placePinIcon;
      ImageView placePinIcon = ViewBindings.findChildViewById(rootView, id);
      if (placePinIcon == null) {
        break missingId;
      }

      id = R.id.placePinLayout;
      ConstraintLayout placePinLayout = ViewBindings.findChildViewById(rootView, id);
      if (placePinLayout == null) {
        break missingId;
      }

      id = R.id.placePinText;
      RenvoriaTextView placePinText = ViewBindings.findChildViewById(rootView, id);
      if (placePinText == null) {
        break missingId;
      }

      id = R.id.placePinTextBackground;
      // findChildViewById is generic, so a view with this id that is not a BlurView throws
      // ClassCastException at this assignment rather than being reported as missing.
      BlurView placePinTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (placePinTextBackground == null) {
        break missingId;
      }

      return new AnswerDropPinPreviewBinding(rootView, placePinIcon, placePinLayout, placePinText,
          placePinTextBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
