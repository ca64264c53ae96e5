/*
 * Binds an already-inflated CardView whose children are an illustration image and a title text
 * view. Only bind exists, so the card must come from elsewhere. bind finds the image, then the
 * title, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class RenvoriaIllustrationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RenvoriaCompatImageView ivIllustration;

  @NonNull
  public final RenvoriaTextView tvTitle;

  private RenvoriaIllustrationCardBinding(@NonNull CardView rootView,
      @NonNull RenvoriaCompatImageView ivIllustration, @NonNull RenvoriaTextView tvTitle) {
    this.rootView = rootView;
    this.ivIllustration = ivIllustration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenvoriaIllustrationCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivIllustration;
      // The assignment forces the image component type; a plain ImageView under ivIllustration
      // throws ClassCastException, not the missing-view exception.
      RenvoriaCompatImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CardView; any other root class fails this cast after both children were
      // found.
      return new RenvoriaIllustrationCardBinding((CardView) rootView, ivIllustration, tvTitle);
    }
    // If both children are absent, only ivIllustration is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
