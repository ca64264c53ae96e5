/*
 * Wraps a card layout for a list item, exposing the inner card, the title, a finished badge, four
 * images and two lock views. inflate creates the view unattached, optionally adds it to the
 * parent, and delegates to bind. bind checks the nine children in the order of their IDs, not in
 * field or constructor order, and throws on the first one absent. Only after that does it cast the
 * root to ConstraintLayout and construct the binding. Several field names differ from their IDs,
 * such as card for cvCard and cardTitle for tvCardTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KidsRenvoriaCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RenvoriaTextView cardTitle;

  /**
   * The finished badge is typed as a CardView and is found under the ID finished_icon.
   */
  @NonNull
  public final CardView finishedIcon;

  @NonNull
  public final ImageView creatorAvatar;

  @NonNull
  public final ImageView difficulty;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView renvoriaImage;

  /**
   * lockBackground and lockIcon are held as plain View, so no subtype-specific method is available
   * on them without a cast.
   */
  @NonNull
  public final View lockBackground;

  @NonNull
  public final View lockIcon;

  private KidsRenvoriaCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull RenvoriaTextView cardTitle, @NonNull CardView finishedIcon,
      @NonNull ImageView creatorAvatar, @NonNull ImageView difficulty,
      @NonNull ImageView infoIcon, @NonNull ImageView renvoriaImage, @NonNull View lockBackground,
      @NonNull View lockIcon) {
    this.rootView = rootView;
    this.card = card;
    this.cardTitle = cardTitle;
    this.finishedIcon = finishedIcon;
    this.creatorAvatar = creatorAvatar;
    this.difficulty = difficulty;
    this.infoIcon = infoIcon;
    this.renvoriaImage = renvoriaImage;
    this.lockBackground = lockBackground;
    this.lockIcon = lockIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsRenvoriaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always uses attach set to false, and addView below does the attaching, so
    // the returned view is this layout's root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_holder_kids_renvoria_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsRenvoriaCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cvCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.finished_icon;
      CardView finishedIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishedIcon == null) {
        break missingId;
      }

      id = R.id.ivCreatorAvatar;
      ImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.ivDifficulty;
      ImageView difficulty = ViewBindings.findChildViewById(rootView, id);
      if (difficulty == null) {
        break missingId;
      }

      id = R.id.ivInfoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.ivRenvoriaImage;
      ImageView renvoriaImage = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaImage == null) {
        break missingId;
      }

      id = R.id.lockBackground;
      View lockBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockBackground == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      View lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // The title is looked up last but passed second to the constructor. Error reporting follows
      // this lookup order, so if ivDifficulty and tvCardTitle are both missing, the message names
      // ivDifficulty.
      id = R.id.tvCardTitle;
      RenvoriaTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new KidsRenvoriaCardBinding((ConstraintLayout) rootView, card, cardTitle, finishedIcon,
          creatorAvatar, difficulty, infoIcon, renvoriaImage, lockBackground, lockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
