/*
 * Binds an image-search layout with a ConstraintLayout root, giving typed references to a Barrier,
 * a Flow helper, a background view, a search field and several text and image views. Unlike the
 * other bindings in this package it has no inflate method. Callers pass an already inflated view
 * to bind, which looks up each child by id and builds the instance only when every one is found.
 * rootView and rootLayout point to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Flow are ConstraintLayout helper views. They are found by id like ordinary
   * children, so both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Flow flow;

  @NonNull
  public final View grayBg;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RenvoriaTextView imagesCount;

  @NonNull
  public final RenvoriaTextView renvoriaImageLibrary;

  @NonNull
  public final RenvoriaTextView renvoriaPlan;

  @NonNull
  public final RenvoriaTextView poweredByGetty;

  @NonNull
  public final ImageView poweredByGiphy;

  /**
   * The view found for R.id.searchField must be an instance of this type; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RenvoriaEditText searchField;

  private ImageSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Flow flow, @NonNull View grayBg, @NonNull ConstraintLayout rootLayout,
      @NonNull RenvoriaTextView imagesCount, @NonNull RenvoriaTextView renvoriaImageLibrary,
      @NonNull RenvoriaTextView renvoriaPlan, @NonNull RenvoriaTextView poweredByGetty,
      @NonNull ImageView poweredByGiphy, @NonNull RenvoriaEditText searchField) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.flow = flow;
    this.grayBg = grayBg;
    this.rootLayout = rootLayout;
    this.imagesCount = imagesCount;
    this.renvoriaImageLibrary = renvoriaImageLibrary;
    this.renvoriaPlan = renvoriaPlan;
    this.poweredByGetty = poweredByGetty;
    this.poweredByGiphy = poweredByGiphy;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point. It inflates nothing and works on the view tree it is given, repeating
   * every lookup on each call.
   */
  @NonNull
  public static ImageSearchBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.grayBg;
      View grayBg = ViewBindings.findChildViewById(rootView, id);
      if (grayBg == null) {
        break missingId;
      }

      // The root cast comes after the first three lookups. A root that is not a ConstraintLayout
      // is therefore reported only once barrier, flow and grayBg have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.imagesCount;
      RenvoriaTextView imagesCount = ViewBindings.findChildViewById(rootView, id);
      if (imagesCount == null) {
        break missingId;
      }

      id = R.id.renvoriaImageLibrary;
      RenvoriaTextView renvoriaImageLibrary = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaImageLibrary == null) {
        break missingId;
      }

      id = R.id.renvoriaPlan;
      RenvoriaTextView renvoriaPlan = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaPlan == null) {
        break missingId;
      }

      id = R.id.poweredByGetty;
      RenvoriaTextView poweredByGetty = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGetty == null) {
        break missingId;
      }

      id = R.id.poweredByGiphy;
      ImageView poweredByGiphy = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGiphy == null) {
        break missingId;
      }

      id = R.id.searchField;
      RenvoriaEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // All eight lookups passed. The root goes in twice, as rootView and as rootLayout.
      return new ImageSearchBinding((ConstraintLayout) rootView, barrier, flow, grayBg, rootLayout,
          imagesCount, renvoriaImageLibrary, renvoriaPlan, poweredByGetty, poweredByGiphy, searchField);
    }
    // Example: with every view present except imagesCount, the block breaks with id set to
    // R.id.imagesCount, and that id's resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
