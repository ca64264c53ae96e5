/*
 * Binds the playlist deletion confirmation layout, whose LinearLayout root holds a title, a
 * message, and cancel and delete buttons. Callers either inflate the layout, optionally attaching
 * it to a parent, or pass an existing tree to bind. Both paths end in bind, which checks the four
 * children in a fixed order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class ConfirmDeletePlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton cancelButton;

  @NonNull
  public final RenvoriaButton deleteButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private ConfirmDeletePlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaButton cancelButton, @NonNull RenvoriaButton deleteButton,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeletePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the inflater only borrows the parent's layout params. With
    // attachToParent true and a null parent, the following addView throws.
    View root = inflater.inflate(R.layout.fragment_confirm_delete_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeletePlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the failure path reports exactly the view that broke
    // the chain. For example, if delete_button is absent, id still equals R.id.delete_button when
    // the block is left, and message and title are never searched.
    missingId: {
      id = R.id.cancel_button;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      RenvoriaButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind needs a LinearLayout root. Any other root
      // type throws ClassCastException, but only after all four children were found.
      return new ConfirmDeletePlaylistBinding((LinearLayout) rootView, cancelButton, deleteButton,
          message, title);
    }
    // Resolves the failing id to its resource name for the exception text. This is reached only
    // through a break, so id always holds a real lookup id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
