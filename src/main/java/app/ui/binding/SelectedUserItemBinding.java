/*
 * Connects the selected-user item layout from the share flow to a binding with a remove control
 * and a username label. inflate creates one item with the parent's layout params, attaches on
 * request, and passes it to bind. bind finds both children by id in the order remove, label, and
 * throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SelectedUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view type for the remove control and callers
   * can only use View methods on it without a cast.
   */
  @NonNull
  public final View removeButton;

  @NonNull
  public final RenvoriaTextView usernameLabel;

  private SelectedUserItemBinding(@NonNull LinearLayout rootView, @NonNull View removeButton,
      @NonNull RenvoriaTextView usernameLabel) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Each call builds a new item view, so a list of selected users has one binding per item; the
    // parent must be non-null here.
    View view = inflater.inflate(R.layout.share_renvoria_selected_user_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SelectedUserItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // There is no cast here, so this lookup can only fail by being absent, never by type.
      View removeButton = ViewBindings.findChildViewById(rootView, id = R.id.removeButton);
      if (removeButton == null) {
        break missingId;
      }

      // The label must be a RenvoriaTextView; a view of another type under this id fails the cast.
      RenvoriaTextView usernameLabel = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id = R.id.usernameLabel);
      if (usernameLabel == null) {
        break missingId;
      }

      // The item root must be a LinearLayout.
      return new SelectedUserItemBinding((LinearLayout) rootView, removeButton, usernameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
