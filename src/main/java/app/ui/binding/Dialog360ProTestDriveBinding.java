/*
 * Binds the dialog_360_pro_test_drive layout: two button components, a page indicator, a close
 * image, a RecyclerView and a text button, all under a ConstraintLayout root. Callers either
 * inflate, which builds the tree and hands it to bind, or call bind on a tree they already hold.
 * bind looks up the six children in a fixed order and stops at the first one that is absent, so
 * only that id appears in the error. The returned object only holds the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.IndicatorView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextButton;

/**
 * Several field names differ from their layout ids (ivClose is found under
 * iv360ProTestDriveDialogClose, rvDialog under rv360ProTestDriveDialog), so search the layout by
 * id, not by field name.
 */
public final class Dialog360ProTestDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton btnCreateRenvoria;

  @NonNull
  public final RenvoriaButton btnNext;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvDialog;

  @NonNull
  public final RenvoriaTextButton tvExploreBusinessCollection;

  private Dialog360ProTestDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton btnCreateRenvoria, @NonNull RenvoriaButton btnNext,
      @NonNull IndicatorView indicatorView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvDialog, @NonNull RenvoriaTextButton tvExploreBusinessCollection) {
    this.rootView = rootView;
    this.btnCreateRenvoria = btnCreateRenvoria;
    this.btnNext = btnNext;
    this.indicatorView = indicatorView;
    this.ivClose = ivClose;
    this.rvDialog = rvDialog;
    this.tvExploreBusinessCollection = tvExploreBusinessCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog360ProTestDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and stays
    // detached, so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog360ProTestDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the three-argument form never double-adds; the explicit addView below
    // is the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_360_pro_test_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog360ProTestDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The exception reports the layout id name, not the field name, so a missing create button
      // shows up as btn360ProTestDriveDialogCreateRenvoria.
      id = R.id.btn360ProTestDriveDialogCreateRenvoria;
      RenvoriaButton btnCreateRenvoria = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRenvoria == null) {
        break missingId;
      }

      id = R.id.btn360ProTestDriveDialogNext;
      RenvoriaButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      // findChildViewById is generic, so the declared variable type decides the cast; a view with
      // this id but another class throws ClassCastException instead of reaching the null check.
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.iv360ProTestDriveDialogClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv360ProTestDriveDialog;
      RecyclerView rvDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvDialog == null) {
        break missingId;
      }

      id = R.id.tvDialogExploreBusinessCollection;
      RenvoriaTextButton tvExploreBusinessCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreBusinessCollection == null) {
        break missingId;
      }

      // The root cast runs only after all six children were found, so a wrong root type is
      // reported only when nothing is missing.
      return new Dialog360ProTestDriveBinding((ConstraintLayout) rootView, btnCreateRenvoria, btnNext,
          indicatorView, ivClose, rvDialog, tvExploreBusinessCollection);
    }
    // Because lookups stop at the first failure, a layout lacking both the next button and the
    // close image reports only btn360ProTestDriveDialogNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
