/*
 * Wraps an existing result view: a ConstraintLayout root with a Group and four text views. bind is
 * the only way in. It looks up the Group and then each text view in order, throwing with the
 * resource name of the first one absent. On success the root is held twice, once behind getRoot
 * and once as the public layout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SharingResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group nicknameAndPointsGroup;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RenvoriaTextView sharingRenvoriaName;

  @NonNull
  public final RenvoriaTextView sharingNickname;

  @NonNull
  public final RenvoriaTextView sharingPlaceNumber;

  @NonNull
  public final RenvoriaTextView sharingPoints;

  private SharingResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group nicknameAndPointsGroup, @NonNull ConstraintLayout layout,
      @NonNull RenvoriaTextView sharingRenvoriaName, @NonNull RenvoriaTextView sharingNickname,
      @NonNull RenvoriaTextView sharingPlaceNumber, @NonNull RenvoriaTextView sharingPoints) {
    this.rootView = rootView;
    this.nicknameAndPointsGroup = nicknameAndPointsGroup;
    this.layout = layout;
    this.sharingRenvoriaName = sharingRenvoriaName;
    this.sharingNickname = sharingNickname;
    this.sharingPlaceNumber = sharingPlaceNumber;
    this.sharingPoints = sharingPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingResultBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The Group is checked first, so a layout lacking it fails with nicknameAndPointsGroup's
      // name even if every text view is present.
      id = R.id.nicknameAndPointsGroup;
      Group nicknameAndPointsGroup = ViewBindings.findChildViewById(rootView, id);
      if (nicknameAndPointsGroup == null) {
        break missingId;
      }

      // The root is taken by cast between the Group and text lookups because child searches skip
      // the root. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // text view is searched, instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.sharingRenvoriaName;
      RenvoriaTextView sharingRenvoriaName = ViewBindings.findChildViewById(rootView, id);
      if (sharingRenvoriaName == null) {
        break missingId;
      }

      id = R.id.sharingNickname;
      RenvoriaTextView sharingNickname = ViewBindings.findChildViewById(rootView, id);
      if (sharingNickname == null) {
        break missingId;
      }

      id = R.id.sharingPlaceNumber;
      RenvoriaTextView sharingPlaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (sharingPlaceNumber == null) {
        break missingId;
      }

      id = R.id.sharingPoints;
      RenvoriaTextView sharingPoints = ViewBindings.findChildViewById(rootView, id);
      if (sharingPoints == null) {
        break missingId;
      }

      return new SharingResultBinding((ConstraintLayout) rootView, nicknameAndPointsGroup, layout,
          sharingRenvoriaName, sharingNickname, sharingPlaceNumber, sharingPoints);
    }
    // For example, if sharingPlaceNumber is missing, id was last set to R.id.sharingPlaceNumber,
    // so the message ends with its resource name and sharingPoints is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
