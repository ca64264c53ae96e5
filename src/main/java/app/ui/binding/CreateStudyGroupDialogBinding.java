/*
 * Gives typed access to the create-study-group dialog: cancel and create buttons, an image area
 * with its container, placeholder and remove control, and a name input with its labels. inflate
 * builds the view tree and passes the root to bind. bind resolves ten children in a fixed order
 * and either constructs the binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioRelativeLayout;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CreateStudyGroupDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, so a layout whose root is another
   * class throws ClassCastException at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaButton cancel;

  @NonNull
  public final RenvoriaButton createButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final AspectRatioRelativeLayout imageParent;

  @NonNull
  public final LinearLayout imagePlaceholder;

  @NonNull
  public final RenvoriaEditText leagueName;

  @NonNull
  public final RenvoriaTextView leagueNameLabel;

  @NonNull
  public final ImageView removeContent;

  @NonNull
  public final RenvoriaTextView titleLabel;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private CreateStudyGroupDialogBinding(@NonNull LinearLayout rootView, @NonNull RenvoriaButton cancel,
      @NonNull RenvoriaButton createButton, @NonNull AppCompatImageView image,
      @NonNull RelativeLayout imageContainer, @NonNull AspectRatioRelativeLayout imageParent,
      @NonNull LinearLayout imagePlaceholder, @NonNull RenvoriaEditText leagueName,
      @NonNull RenvoriaTextView leagueNameLabel, @NonNull ImageView removeContent,
      @NonNull RenvoriaTextView titleLabel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.createButton = createButton;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageParent = imageParent;
    this.imagePlaceholder = imagePlaceholder;
    this.leagueName = leagueName;
    this.leagueNameLabel = leagueNameLabel;
    this.removeContent = removeContent;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById is generic and its result is cast to each declared local type, so a view
   * with the right ID but an incompatible class throws ClassCastException rather than reaching the
   * missing-ID path.
   */
  @NonNull
  public static CreateStudyGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after any break, it names the view that was not
    // found.
    missingId: {
      id = R.id.cancel;
      RenvoriaButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.createButton;
      RenvoriaButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageParent;
      AspectRatioRelativeLayout imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.imagePlaceholder;
      LinearLayout imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.leagueName;
      // The name input is a RenvoriaEditText, a subtype distinct from the RenvoriaTextView labels, so
      // its ID must point to that widget.
      RenvoriaEditText leagueName = ViewBindings.findChildViewById(rootView, id);
      if (leagueName == null) {
        break missingId;
      }

      id = R.id.leagueNameLabel;
      RenvoriaTextView leagueNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (leagueNameLabel == null) {
        break missingId;
      }

      id = R.id.removeContent;
      ImageView removeContent = ViewBindings.findChildViewById(rootView, id);
      if (removeContent == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      RenvoriaTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a missing child is reported
      // before any root-type mismatch.
      return new CreateStudyGroupDialogBinding((LinearLayout) rootView, cancel, createButton, image,
          imageContainer, imageParent, imagePlaceholder, leagueName, leagueNameLabel, removeContent,
          titleLabel);
    }
    // getResourceName renders the numeric ID as package:type/entry. For example, a layout without
    // cancel or titleLabel reports only cancel, the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CreateStudyGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and the inflater itself
    // never attaches the root to it.
    View root = inflater.inflate(R.layout.create_study_group_dialog, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the root has already been added to
      // parent. parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
