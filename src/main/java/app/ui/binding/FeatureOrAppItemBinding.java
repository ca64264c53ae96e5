/*
 * Binds the list item layout that shows a card with a main image, a download icon, a title and a
 * subtitle under a ConstraintLayout root. inflate returns the binding only after bind has found
 * all five children. bind can also wrap a view tree inflated elsewhere. It fails with
 * NullPointerException naming the first child id absent from that tree, and the root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class FeatureOrAppItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Shares its type with ivItemImage, so the two are told apart only by the id each was found
   * under.
   */
  @NonNull
  public final RenvoriaCompatImageView ivDownload;

  @NonNull
  public final RenvoriaCompatImageView ivItemImage;

  @NonNull
  public final RenvoriaTextView tvSubTitle;

  @NonNull
  public final RenvoriaTextView tvTitle;

  private FeatureOrAppItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull RenvoriaCompatImageView ivDownload, @NonNull RenvoriaCompatImageView ivItemImage,
      @NonNull RenvoriaTextView tvSubTitle, @NonNull RenvoriaTextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivDownload = ivDownload;
    this.ivItemImage = ivItemImage;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureOrAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_feature_or_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureOrAppItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order cardView, ivDownload, ivItemImage, tvSubTitle, tvTitle.
    // Because id is set before each search, a break leaves it on the first one not found.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      RenvoriaCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      RenvoriaCompatImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      RenvoriaTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is not stored in any public field, so callers reach it only through getRoot(). A
      // root of another type throws ClassCastException here, after every child was found.
      return new FeatureOrAppItemBinding((ConstraintLayout) rootView, cardView, ivDownload,
          ivItemImage, tvSubTitle, tvTitle);
    }
    // Turns the stored id into its resource name so the thrown message identifies which of the
    // five required views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
