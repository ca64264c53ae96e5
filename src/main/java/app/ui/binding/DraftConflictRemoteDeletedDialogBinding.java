/*
 * Gives typed access to the views of the draft_conflict_remote_deleted_dialog layout. inflate
 * builds the layout and hands its root to bind, which looks up the single CardView child and wraps
 * it, together with the LinearLayout root, in a holder of final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class DraftConflictRemoteDeletedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView localDraftContainer;

  private DraftConflictRemoteDeletedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CardView localDraftContainer) {
    this.rootView = rootView;
    this.localDraftContainer = localDraftContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftConflictRemoteDeletedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while
    // leaving attachment to the step below; when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.draft_conflict_remote_deleted_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftConflictRemoteDeletedDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.localDraftContainer;
      CardView localDraftContainer = ViewBindings.findChildViewById(rootView, id);
      if (localDraftContainer == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException instead of the missing-view error.
      return new DraftConflictRemoteDeletedDialogBinding((LinearLayout) rootView,
          localDraftContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
