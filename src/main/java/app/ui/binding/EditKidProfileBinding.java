/*
 * Gives typed access to the seventeen child views of an edit form layout: toolbar texts, an avatar
 * area with an icon and an animation view, name and age inputs with their titles and an error
 * text, and four nested ConstraintLayouts. inflate builds the layout detached from the parent and
 * attaches it only on request, and both inflate and bind then go through bind. bind checks every
 * child before constructing anything. After construction, every field is final and non-null for
 * the life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class EditKidProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView btnDeleteUser;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEditToolbar;

  @NonNull
  public final ConstraintLayout clFormLayout;

  @NonNull
  public final RenvoriaEditText etAge;

  @NonNull
  public final RenvoriaEditText etName;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final RenvoriaTextView ktvCancel;

  @NonNull
  public final RenvoriaTextView ktvEditTitle;

  @NonNull
  public final RenvoriaTextView ktvSave;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llName;

  /**
   * LottieAnimationView comes from the Lottie library. Like every other child here, it must exist
   * in the layout, or bind throws before any binding is built.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RenvoriaTextView tvAgeInputErrorMessage;

  @NonNull
  public final RenvoriaTextView tvAgeTitle;

  @NonNull
  public final RenvoriaTextView tvNameTitle;

  /**
   * Eighteen positional parameters, several of the same type: seven RenvoriaTextView, four
   * ConstraintLayout after the root, two LinearLayout and two RenvoriaEditText. Swapping two of
   * the same type would still compile but would point fields at the wrong views.
   */
  private EditKidProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView btnDeleteUser, @NonNull ConstraintLayout clAvatar,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clEditToolbar,
      @NonNull ConstraintLayout clFormLayout, @NonNull RenvoriaEditText etAge,
      @NonNull RenvoriaEditText etName, @NonNull ImageView ivEditIcon,
      @NonNull RenvoriaTextView ktvCancel, @NonNull RenvoriaTextView ktvEditTitle,
      @NonNull RenvoriaTextView ktvSave, @NonNull LinearLayout llAge, @NonNull LinearLayout llName,
      @NonNull LottieAnimationView lottieView, @NonNull RenvoriaTextView tvAgeInputErrorMessage,
      @NonNull RenvoriaTextView tvAgeTitle, @NonNull RenvoriaTextView tvNameTitle) {
    this.rootView = rootView;
    this.btnDeleteUser = btnDeleteUser;
    this.clAvatar = clAvatar;
    this.clContent = clContent;
    this.clEditToolbar = clEditToolbar;
    this.clFormLayout = clFormLayout;
    this.etAge = etAge;
    this.etName = etName;
    this.ivEditIcon = ivEditIcon;
    this.ktvCancel = ktvCancel;
    this.ktvEditTitle = ktvEditTitle;
    this.ktvSave = ktvSave;
    this.llAge = llAge;
    this.llName = llName;
    this.lottieView = lottieView;
    this.tvAgeInputErrorMessage = tvAgeInputErrorMessage;
    this.tvAgeTitle = tvAgeTitle;
    this.tvNameTitle = tvNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditKidProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater take layout params from parent without adding the
    // view. That way inflate returns the new root itself, and bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_edit_kid_profile, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditKidProfileBinding bind(@NonNull View rootView) {
    // The seventeen lookups run in alphabetical order of id name, from btnDeleteUser to
    // tvNameTitle, and id is updated just before each one. If both etAge and tvNameTitle were
    // absent, the block would exit at etAge, and only etAge would appear in the exception message.
    int id;
    missingId: {
      id = R.id.btnDeleteUser;
      RenvoriaTextView btnDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteUser == null) {
        break missingId;
      }

      id = R.id.clAvatar;
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clEditToolbar;
      ConstraintLayout clEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clEditToolbar == null) {
        break missingId;
      }

      id = R.id.clFormLayout;
      ConstraintLayout clFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (clFormLayout == null) {
        break missingId;
      }

      id = R.id.etAge;
      RenvoriaEditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etName;
      RenvoriaEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivEditIcon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.ktvCancel;
      RenvoriaTextView ktvCancel = ViewBindings.findChildViewById(rootView, id);
      if (ktvCancel == null) {
        break missingId;
      }

      id = R.id.ktvEditTitle;
      RenvoriaTextView ktvEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (ktvEditTitle == null) {
        break missingId;
      }

      id = R.id.ktvSave;
      RenvoriaTextView ktvSave = ViewBindings.findChildViewById(rootView, id);
      if (ktvSave == null) {
        break missingId;
      }

      id = R.id.llAge;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvAgeInputErrorMessage;
      RenvoriaTextView tvAgeInputErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeInputErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvAgeTitle;
      RenvoriaTextView tvAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTitle == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      RenvoriaTextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup has succeeded. A root of any other
      // type throws ClassCastException here rather than the missing-view exception.
      return new EditKidProfileBinding((ConstraintLayout) rootView, btnDeleteUser, clAvatar,
          clContent, clEditToolbar, clFormLayout, etAge, etName, ivEditIcon, ktvCancel, ktvEditTitle,
          ktvSave, llAge, llName, lottieView, tvAgeInputErrorMessage, tvAgeTitle, tvNameTitle);
    }
    // getResourceName turns the stored id into a package:type/entry string. For example, a missing
    // lottieView produces a message ending in id/lottieView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
