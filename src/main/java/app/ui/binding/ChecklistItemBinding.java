/*
 * Finds the row's button and title by id in an inflated layout and keeps them as typed references.
 * A missing view stops bind with an error naming its id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * One row of the playlist checklist: a title and the button that opens the step.
 */
public final class ChecklistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton button;

  @NonNull
  public final RenvoriaTextView title;

  private ChecklistItemBinding(@NonNull ConstraintLayout rootView, @NonNull RenvoriaButton button,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistItemBinding bind(@NonNull View rootView) {
    // After a break, this holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.button;
      RenvoriaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both views exist. The root is cast, so it must be a ConstraintLayout.
      return new ChecklistItemBinding((ConstraintLayout) rootView, button, title);
    }
    // Turns the missing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
