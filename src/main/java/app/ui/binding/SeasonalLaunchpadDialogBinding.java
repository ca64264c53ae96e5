/*
 * Wraps a dialog layout with a ConstraintLayout root, exposing two images, a close icon, a title,
 * a description, an action button, a text-button container and a guideline. There are two inflate
 * entry points: the one-argument form passes a null parent with no attaching, and both end in
 * bind. bind looks up the eight children by ID in a fixed order, throws naming the first one
 * absent, and casts the root only after all are found. Most fields drop the dialog prefix of their
 * IDs, so button comes from dialogButton and image from dialogImage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SeasonalLaunchpadDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RenvoriaButton button;

  @NonNull
  public final RenvoriaTextView description;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout textButtonContainer;

  @NonNull
  public final RenvoriaTextView title;

  private SeasonalLaunchpadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RenvoriaButton button,
      @NonNull RenvoriaTextView description, @NonNull Guideline guideline, @NonNull ImageView image,
      @NonNull ImageView ivClose,
      @NonNull LinearLayout textButtonContainer, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.button = button;
    this.description = description;
    this.guideline = guideline;
    this.image = image;
    this.ivClose = ivClose;
    this.textButtonContainer = textButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonalLaunchpadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the addView branch is skipped, so the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonalLaunchpadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, the view is added
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.seasonal_launchpad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonalLaunchpadDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dialogBackgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      RenvoriaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The Guideline is found by ID like any other child, so a layout without it fails binding
      // even though it only serves to position other views.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.textButtonContainer;
      LinearLayout textButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (textButtonContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order: title is found fifth but
      // passed last.
      return new SeasonalLaunchpadDialogBinding((ConstraintLayout) rootView, backgroundImage,
          button, description, guideline, image, ivClose, textButtonContainer, title);
    }
    // If dialogImage and ivClose are both missing, id is still R.id.dialogImage when the break
    // runs, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
