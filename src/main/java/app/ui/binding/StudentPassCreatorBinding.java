/*
 * Binds the fragment_student_pass_creator layout's twenty named children. These are constraint and
 * linear layouts, four buttons, a QR card and image, a close image, two recycler views, an info
 * bar, a Lottie view and two text views. inflate builds the layout detached, or attached to a
 * given parent, and passes its root to bind. bind checks the twenty children by id in a fixed
 * order. A binding exists only if every one is found; otherwise bind throws naming the first
 * absent id. The fields stay fixed for the binding's whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaDrawableAlignedButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaInfoBar;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudentPassCreatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBackground;

  /**
   * btnAction and btnBack are RenvoriaDrawableAlignedButton, while btnDone and btnTryAgain are
   * RenvoriaButton. Changing a button's class in the layout requires changing its type here too,
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final RenvoriaDrawableAlignedButton btnAction;

  @NonNull
  public final RenvoriaDrawableAlignedButton btnBack;

  @NonNull
  public final RenvoriaButton btnDone;

  @NonNull
  public final RenvoriaButton btnTryAgain;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  /**
   * Declared and looked up as a LinearLayout, unlike the ConstraintLayout fields that share its cl
   * prefix. The view with id clError must be a LinearLayout, or the lookup's assignment throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout clError;

  /**
   * clQrCodeView and clQrView are separate ids with separate fields. Swapping them in the layout
   * would still bind without error, but would hand callers the other container.
   */
  @NonNull
  public final ConstraintLayout clQrCodeView;

  @NonNull
  public final ConstraintLayout clQrCreatorButtons;

  @NonNull
  public final ConstraintLayout clQrView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CardView cvQrCode;

  @NonNull
  public final RenvoriaInfoBar infoBarUpsell;

  @NonNull
  public final RenvoriaCompatImageView ivClose;

  /**
   * A plain ImageView, unlike ivClose, which is a RenvoriaCompatImageView. Both are found under
   * ids that match their field names.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * rvFeatures and rvShareOptions are only found here. This class sets neither an adapter nor a
   * layout manager on them.
   */
  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final RecyclerView rvShareOptions;

  @NonNull
  public final RenvoriaTextView tvQrCodeTitle;

  @NonNull
  public final RenvoriaTextView tvTitle;

  /**
   * Private so that only bind, after finding all twenty children, constructs a binding. The
   * constructor stores the references without further checks.
   */
  private StudentPassCreatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBackground, @NonNull RenvoriaDrawableAlignedButton btnAction,
      @NonNull RenvoriaDrawableAlignedButton btnBack, @NonNull RenvoriaButton btnDone,
      @NonNull RenvoriaButton btnTryAgain, @NonNull ConstraintLayout clButtonContainer,
      @NonNull LinearLayout clError, @NonNull ConstraintLayout clQrCodeView,
      @NonNull ConstraintLayout clQrCreatorButtons, @NonNull ConstraintLayout clQrView,
      @NonNull ConstraintLayout clToolbar, @NonNull CardView cvQrCode,
      @NonNull RenvoriaInfoBar infoBarUpsell, @NonNull RenvoriaCompatImageView ivClose,
      @NonNull ImageView ivQrCode, @NonNull LottieAnimationView lottie,
      @NonNull RecyclerView rvFeatures, @NonNull RecyclerView rvShareOptions,
      @NonNull RenvoriaTextView tvQrCodeTitle, @NonNull RenvoriaTextView tvTitle) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnTryAgain = btnTryAgain;
    this.clButtonContainer = clButtonContainer;
    this.clError = clError;
    this.clQrCodeView = clQrCodeView;
    this.clQrCreatorButtons = clQrCreatorButtons;
    this.clQrView = clQrView;
    this.clToolbar = clToolbar;
    this.cvQrCode = cvQrCode;
    this.infoBarUpsell = infoBarUpsell;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.lottie = lottie;
    this.rvFeatures = rvFeatures;
    this.rvShareOptions = rvShareOptions;
    this.tvQrCodeTitle = tvQrCodeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentPassCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, while parent still
    // supplies layout params for it. The root is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.fragment_student_pass_creator, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentPassCreatorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing id kept for the error message.
    int id;
    // The checks follow field order. If both btnDone and tvTitle were absent, the exception would
    // name only btnDone. After that view is added, the next run would name tvTitle.
    missingId: {
      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btnAction;
      RenvoriaDrawableAlignedButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnBack;
      RenvoriaDrawableAlignedButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      RenvoriaButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      RenvoriaButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
        break missingId;
      }

      id = R.id.clError;
      LinearLayout clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.clQrCodeView;
      ConstraintLayout clQrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (clQrCodeView == null) {
        break missingId;
      }

      id = R.id.clQrCreatorButtons;
      ConstraintLayout clQrCreatorButtons = ViewBindings.findChildViewById(rootView, id);
      if (clQrCreatorButtons == null) {
        break missingId;
      }

      id = R.id.clQrView;
      ConstraintLayout clQrView = ViewBindings.findChildViewById(rootView, id);
      if (clQrView == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cvQrCode;
      CardView cvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrCode == null) {
        break missingId;
      }

      id = R.id.infoBarUpsell;
      RenvoriaInfoBar infoBarUpsell = ViewBindings.findChildViewById(rootView, id);
      if (infoBarUpsell == null) {
        break missingId;
      }

      id = R.id.ivClose;
      RenvoriaCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.rvShareOptions;
      RecyclerView rvShareOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvShareOptions == null) {
        break missingId;
      }

      id = R.id.tvQrCodeTitle;
      RenvoriaTextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes only after all twenty lookups succeed, so
      // an absent child is reported before a root of the wrong type.
      return new StudentPassCreatorBinding((ConstraintLayout) rootView, bottomBackground, btnAction,
          btnBack, btnDone, btnTryAgain, clButtonContainer, clError, clQrCodeView,
          clQrCreatorButtons, clQrView, clToolbar, cvQrCode, infoBarUpsell, ivClose, ivQrCode,
          lottie, rvFeatures, rvShareOptions, tvQrCodeTitle, tvTitle);
    }
    // Maps the numeric id held in id back to its resource name, such as one ending in id/btnDone,
    // for the exception message. This lookup itself throws Resources.NotFoundException if the id
    // is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
