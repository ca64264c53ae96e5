/*
 * Inflates or binds a layout whose root is a LinearLayout containing a cancel text view and a
 * RecyclerView. inflate always ends in bind, which finds both children in order and throws with
 * the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ProfileEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaTextView cancel;

  @NonNull
  public final RecyclerView profileList;

  private ProfileEditDialogBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaTextView cancel,
      @NonNull RecyclerView profileList) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.profileList = profileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.profile_edit_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      // If the view with this id is not a RenvoriaTextView, the assignment throws a
      // ClassCastException instead of the missing-view error.
      RenvoriaTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.profileList;
      RecyclerView profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException after both lookups
      // succeeded.
      return new ProfileEditDialogBinding((LinearLayout) rootView, cancel, profileList);
    }
    // Example: cancel is found but profileList is not, so the message names R.id.profileList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
