/*
 * Binds a scanner note layout rooted at a ConstraintLayout. It exposes a not-recognized bubble, a
 * delete badge, title and description texts, an icon, a photo, a scan-more item, and the root
 * again as rootContainer. The one-argument inflate delegates to the three-argument form with no
 * parent, which inflates detached and passes the root to bind. bind resolves seven children in a
 * fixed order and constructs the binding only after all are found, so a missing view ends in an
 * exception rather than a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ScannerNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bubbleTextNotRecognized;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout deleteImageBadge;

  @NonNull
  public final RenvoriaTextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final ConstraintLayout scanMoreItem;

  @NonNull
  public final RenvoriaTextView titleText;

  private ScannerNoteBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout bubbleTextNotRecognized, @NonNull ConstraintLayout rootContainer,
      @NonNull FrameLayout deleteImageBadge, @NonNull RenvoriaTextView descriptionText,
      @NonNull ImageView icon, @NonNull ShapeableImageView photo,
      @NonNull ConstraintLayout scanMoreItem, @NonNull RenvoriaTextView titleText) {
    this.root = root;
    this.bubbleTextNotRecognized = bubbleTextNotRecognized;
    this.rootContainer = rootContainer;
    this.deleteImageBadge = deleteImageBadge;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.photo = photo;
    this.scanMoreItem = scanMoreItem;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScannerNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated without parent layout parameters, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scanner_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerNoteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.bubble_text_not_recognized;
      LinearLayout bubbleTextNotRecognized = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextNotRecognized == null) {
        break missingId;
      }

      // The root is cast between the first and second lookups. If the bubble exists but the root
      // is not a ConstraintLayout, ClassCastException is thrown before the badge is checked.
      // rootContainer and getRoot return the same view.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.delete_image_badge;
      FrameLayout deleteImageBadge = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageBadge == null) {
        break missingId;
      }

      id = R.id.description;
      RenvoriaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.photo;
      ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.scan_more_item;
      // Typed as ConstraintLayout, so a view with this id of another type throws
      // ClassCastException here instead of taking the missing-id path.
      ConstraintLayout scanMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (scanMoreItem == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // root, rootContainer and scanMoreItem share one type, as do descriptionText and titleText,
      // so the compiler does not check the argument order here.
      return new ScannerNoteBinding((ConstraintLayout) rootView, bubbleTextNotRecognized,
          rootContainer, deleteImageBadge, descriptionText, icon, photo, scanMoreItem, titleText);
    }
    // id still holds the identifier of the failed lookup, for example R.id.photo if only the photo
    // is missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
