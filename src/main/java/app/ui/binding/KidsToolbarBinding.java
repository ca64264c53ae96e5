/*
 * Finds the toolbar's two buttons and two texts by id in an inflated layout and keeps them as
 * typed references. bind checks them in field order and throws on the first one missing, naming
 * its id. The fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The kids parent-area toolbar: back and close buttons, a title and the selected nickname.
 */
public final class KidsToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RenvoriaTextView nickname;

  @NonNull
  public final RenvoriaTextView title;

  private KidsToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView closeButton, @NonNull RenvoriaTextView nickname,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.nickname = nickname;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsToolbarBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so the error names the view that was missing.
    int id;
    missingId: {
      // Layout ids with underscores map to camelCase fields, for example back_button to
      // backButton.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      RenvoriaTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new KidsToolbarBinding((ConstraintLayout) rootView, backButton, closeButton, nickname,
          title);
    }
    // The thrown NullPointerException carries the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
