/*
 * Wraps an already inflated card view tree: bind looks up two image views and a text view by id
 * and returns them together with the root. No inflate method is offered, so the caller must create
 * the views and pass the root in. The root must be a CardView and is exposed twice, through
 * getRoot and rootCard.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BusinessRenvoriaCardBinding implements ViewBinding {
  private final CardView rootView;

  public final RenvoriaCompatImageView businessRenvoriaImage;

  public final RenvoriaTextView businessRenvoriaTitle;

  /**
   * Same object as the private rootView; bind sets it by casting the root, not by an id lookup.
   */
  public final CardView rootCard;

  public final RenvoriaCompatImageView orgLogo;

  private BusinessRenvoriaCardBinding(CardView rootView,
      RenvoriaCompatImageView businessRenvoriaImage, RenvoriaTextView businessRenvoriaTitle,
      CardView rootCard, RenvoriaCompatImageView orgLogo) {
    this.rootView = rootView;
    this.businessRenvoriaImage = businessRenvoriaImage;
    this.businessRenvoriaTitle = businessRenvoriaTitle;
    this.rootCard = rootCard;
    this.orgLogo = orgLogo;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order businessRenvoriaImage, businessRenvoriaTitle, orgLogo, and the first
   * missing one is named in the NullPointerException.
   */
  public static BusinessRenvoriaCardBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.businessRenvoriaImage;
      RenvoriaCompatImageView businessRenvoriaImage = ViewBindings.findChildViewById(rootView, id);
      if (businessRenvoriaImage == null) {
        break missingId;
      }

      id = R.id.businessRenvoriaTitle;
      RenvoriaTextView businessRenvoriaTitle = ViewBindings.findChildViewById(rootView, id);
      if (businessRenvoriaTitle == null) {
        break missingId;
      }

      // This cast runs between the second and third lookups, so a non-CardView root throws
      // ClassCastException before orgLogo is checked.
      CardView rootCard = (CardView) rootView;

      id = R.id.orgLogo;
      RenvoriaCompatImageView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      return new BusinessRenvoriaCardBinding((CardView) rootView, businessRenvoriaImage, businessRenvoriaTitle, rootCard, orgLogo);
    }
    // getResourceName gives the failing id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
