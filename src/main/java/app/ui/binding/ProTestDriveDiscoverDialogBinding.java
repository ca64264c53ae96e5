/*
 * Inflates and binds a dialog layout with two buttons, an image, a message and a title under a
 * ConstraintLayout root. Both inflate overloads end in bind; the one-argument form passes no
 * parent and no attachment. bind looks up the five ids in a fixed order and throws
 * NullPointerException naming the first one that is absent. Only after all five lookups pass is
 * the root cast and the binding built, so every field of a returned binding is non-null.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * All fields are final and set once in the private constructor, so a binding's views never change
 * after bind.
 */
public final class ProTestDriveDiscoverDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton exploreBusinessCollectionButton;

  @NonNull
  public final RenvoriaButton explorePublicKahootsButton;

  @NonNull
  public final RenvoriaCompatImageView testDriveDiscoverImage;

  @NonNull
  public final RenvoriaTextView testDriveDiscoverMessage;

  @NonNull
  public final RenvoriaTextView testDriveDiscoverTitle;

  /**
   * Only bind calls this constructor, after each of the five views has been found.
   */
  private ProTestDriveDiscoverDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton exploreBusinessCollectionButton,
      @NonNull RenvoriaButton explorePublicKahootsButton,
      @NonNull RenvoriaCompatImageView testDriveDiscoverImage,
      @NonNull RenvoriaTextView testDriveDiscoverMessage,
      @NonNull RenvoriaTextView testDriveDiscoverTitle) {
    this.rootView = rootView;
    this.exploreBusinessCollectionButton = exploreBusinessCollectionButton;
    this.explorePublicKahootsButton = explorePublicKahootsButton;
    this.testDriveDiscoverImage = testDriveDiscoverImage;
    this.testDriveDiscoverMessage = testDriveDiscoverMessage;
    this.testDriveDiscoverTitle = testDriveDiscoverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProTestDriveDiscoverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProTestDriveDiscoverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attachment stays off; the flag below handles
    // insertion.
    View root = inflater.inflate(R.layout.dialog_360_pro_test_drive_discover, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProTestDriveDiscoverDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // For example, if both button ids exist but ivTestDriveDiscoverImage does not, id was last set
    // to that image id, so the message names it.
    missingId: {
      id = R.id.btnExploreBusinessCollection;
      RenvoriaButton exploreBusinessCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreBusinessCollectionButton == null) {
        break missingId;
      }

      id = R.id.btnExplorePublicKahoots;
      RenvoriaButton explorePublicKahootsButton = ViewBindings.findChildViewById(rootView, id);
      if (explorePublicKahootsButton == null) {
        break missingId;
      }

      id = R.id.ivTestDriveDiscoverImage;
      RenvoriaCompatImageView testDriveDiscoverImage = ViewBindings.findChildViewById(rootView, id);
      if (testDriveDiscoverImage == null) {
        break missingId;
      }

      id = R.id.tvTestDriveDiscoverMessage;
      RenvoriaTextView testDriveDiscoverMessage = ViewBindings.findChildViewById(rootView, id);
      if (testDriveDiscoverMessage == null) {
        break missingId;
      }

      id = R.id.tvTestDriveDiscoverTitle;
      RenvoriaTextView testDriveDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (testDriveDiscoverTitle == null) {
        break missingId;
      }

      // The cast happens only after the five lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only when every child was found.
      return new ProTestDriveDiscoverDialogBinding((ConstraintLayout) rootView,
          exploreBusinessCollectionButton, explorePublicKahootsButton, testDriveDiscoverImage,
          testDriveDiscoverMessage, testDriveDiscoverTitle);
    }
    // The int id is converted to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
