/*
 * Binds dialog content with a ConstraintLayout root holding an image, a description and a title.
 * inflate creates the content, attaches it on request and calls bind. bind resolves the three
 * children by ID in order and throws, naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ProTestDriveDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the ID iv360ProTestDriveDialog. The text fields come from
   * tv360ProTestDriveDialogDescription and tv360ProTestDriveDialogTitle, so search the layout by
   * those names, not by the field names.
   */
  @NonNull
  public final RenvoriaCompatImageView testDriveImage;

  @NonNull
  public final RenvoriaTextView testDriveDescription;

  @NonNull
  public final RenvoriaTextView testDriveTitle;

  private ProTestDriveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaCompatImageView testDriveImage,
      @NonNull RenvoriaTextView testDriveDescription, @NonNull RenvoriaTextView testDriveTitle) {
    this.rootView = rootView;
    this.testDriveImage = testDriveImage;
    this.testDriveDescription = testDriveDescription;
    this.testDriveTitle = testDriveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProTestDriveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The content is built unattached. attachToParent then decides whether to attach it, and needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.view_holder_360_pro_test_drive_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProTestDriveDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup. For example, if the image exists but the
      // description does not, the break leaves id at the description ID, and the message names it.
      id = R.id.iv360ProTestDriveDialog;
      RenvoriaCompatImageView testDriveImage = ViewBindings.findChildViewById(rootView, id);
      if (testDriveImage == null) {
        break missingId;
      }

      id = R.id.tv360ProTestDriveDialogDescription;
      RenvoriaTextView testDriveDescription = ViewBindings.findChildViewById(rootView, id);
      if (testDriveDescription == null) {
        break missingId;
      }

      id = R.id.tv360ProTestDriveDialogTitle;
      RenvoriaTextView testDriveTitle = ViewBindings.findChildViewById(rootView, id);
      if (testDriveTitle == null) {
        break missingId;
      }

      // The root is cast last, after all three children are found.
      return new ProTestDriveDialogBinding((ConstraintLayout) rootView, testDriveImage,
          testDriveDescription, testDriveTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
