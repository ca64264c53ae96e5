/*
 * Finds the card's views by id in an inflated layout and keeps them as typed references. bind
 * looks up each required view in order, and the first missing one ends the search. The root must
 * be a ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The app card included in the family app details: icon, name, status and unlock button.
 */
public final class AppCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView appName;

  @NonNull
  public final RenvoriaButton btnUnlockAllAppsParentZone;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final RenvoriaTextView status;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private AppCardBinding(@NonNull ConstraintLayout rootView, @NonNull RenvoriaTextView appName,
      @NonNull RenvoriaButton btnUnlockAllAppsParentZone, @NonNull ImageView chevron,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivPlayIcon,
      @NonNull RenvoriaTextView status) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnUnlockAllAppsParentZone = btnUnlockAllAppsParentZone;
    this.chevron = chevron;
    this.ivAppIcon = ivAppIcon;
    this.ivPlayIcon = ivPlayIcon;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCardBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it is the id that was missing.
    int id;
    // This labelled block is left either by returning the binding or by a break when a view is
    // missing.
    missingId: {
      id = R.id.appName;
      RenvoriaTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btnUnlockAllAppsParentZone;
      RenvoriaButton btnUnlockAllAppsParentZone = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAllAppsParentZone == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.status;
      RenvoriaTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all six views were found. A root of another type throws
      // ClassCastException here.
      return new AppCardBinding((ConstraintLayout) rootView, appName, btnUnlockAllAppsParentZone,
          chevron, ivAppIcon, ivPlayIcon, status);
    }
    // The full resource name, in the form package:id/chevron, is put in the error so the missing
    // view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
