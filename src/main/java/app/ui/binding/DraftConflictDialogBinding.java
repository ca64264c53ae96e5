/*
 * Gives typed access to a dialog layout that holds a title, a description, two card containers,
 * two buttons and a cancel text. inflate creates the layout without attaching it, adds it to the
 * parent if asked, and then hands the new root to bind. bind finds seven children by id in a fixed
 * order and throws on the first one that is absent. Only a complete set of non-null references is
 * ever built. The root must be a LinearLayout.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DraftConflictDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton androidVersionButton;

  @NonNull
  public final RenvoriaTextView cancelText;

  @NonNull
  public final RenvoriaTextView descriptionText;

  @NonNull
  public final CardView localDraftContainer;

  @NonNull
  public final RenvoriaButton otherVersionButton;

  @NonNull
  public final CardView remoteDraftContainer;

  @NonNull
  public final RenvoriaTextView titleText;

  /**
   * Reached only from bind. The seven children are passed in the same order bind looks them up.
   * The two RenvoriaButton parameters, three RenvoriaTextView parameters and two CardView
   * parameters each share a type, so their order decides which field gets which view.
   */
  private DraftConflictDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaButton androidVersionButton, @NonNull RenvoriaTextView cancelText,
      @NonNull RenvoriaTextView descriptionText, @NonNull CardView localDraftContainer,
      @NonNull RenvoriaButton otherVersionButton, @NonNull CardView remoteDraftContainer,
      @NonNull RenvoriaTextView titleText) {
    this.rootView = rootView;
    this.androidVersionButton = androidVersionButton;
    this.cancelText = cancelText;
    this.descriptionText = descriptionText;
    this.localDraftContainer = localDraftContainer;
    this.otherVersionButton = otherVersionButton;
    this.remoteDraftContainer = remoteDraftContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftConflictDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build the root's layout params without
    // attaching it. With true, inflate would return the parent instead of the new root, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.draft_conflict_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftConflictDialogBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so after a break, id names the first missing view in
    // the order below. If both the cancel and title views were absent, only cancel would be
    // reported.
    int id;
    missingId: {
      id = R.id.androidVersionButton;
      RenvoriaButton androidVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (androidVersionButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      RenvoriaTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.description;
      RenvoriaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.localDraftContainer;
      CardView localDraftContainer = ViewBindings.findChildViewById(rootView, id);
      if (localDraftContainer == null) {
        break missingId;
      }

      id = R.id.otherVersionButton;
      RenvoriaButton otherVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (otherVersionButton == null) {
        break missingId;
      }

      id = R.id.remoteDraftContainer;
      CardView remoteDraftContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteDraftContainer == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all seven lookups succeed, and it fails with
      // ClassCastException for any other root type.
      return new DraftConflictDialogBinding((LinearLayout) rootView, androidVersionButton,
          cancelText, descriptionText, localDraftContainer, otherVersionButton,
          remoteDraftContainer, titleText);
    }
    // getResourceName gives the id's package:type/entry form for the message. For example, a
    // missing description view yields a name ending in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
