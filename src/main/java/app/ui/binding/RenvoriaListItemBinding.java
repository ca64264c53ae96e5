/*
 * Binds the renvoria_list_item layout for one list entry. inflate builds the tree with an optional
 * parent and hands the root to bind. bind walks the ids in a fixed order, from blurView to
 * premiumLabel, and builds the object only when each lookup returns a view. The first absent id is
 * reported by resource name in a NullPointerException, and the remaining ids are not checked. Each
 * child is cast to its field's class as it is found, so a view of the wrong class with a matching
 * id throws ClassCastException.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Holds the views of the renvoria_list_item layout; contentLayout and root are the same
 * LinearLayout, and the other thirteen views are required children.
 */
public final class RenvoriaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout renvoriaCardInfoContainer;

  @NonNull
  public final CardView renvoriaCardView;

  @NonNull
  public final ImageView renvoriaCoverImageView;

  @NonNull
  public final AvatarView renvoriaCreatorAvatar;

  @NonNull
  public final RenvoriaTextView renvoriaCreatorName;

  @NonNull
  public final RelativeLayout renvoriaImageContainer;

  @NonNull
  public final RenvoriaTextView renvoriaListItemDescription;

  @NonNull
  public final RenvoriaTextView renvoriaListItemTitle;

  @NonNull
  public final RenvoriaTextView renvoriaQuestionCount;

  @NonNull
  public final RenvoriaTextView renvoriaSponsoredLabel;

  @NonNull
  public final RenvoriaTextView renvoriaVisibilityView;

  @NonNull
  public final RenvoriaTextView premiumLabel;

  /**
   * Private, so instances come only from bind, which calls it after all lookups succeed; no field
   * of a built object is null.
   */
  private RenvoriaListItemBinding(@NonNull LinearLayout root, @NonNull BlurView blurView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout renvoriaCardInfoContainer,
      @NonNull CardView renvoriaCardView, @NonNull ImageView renvoriaCoverImageView,
      @NonNull AvatarView renvoriaCreatorAvatar, @NonNull RenvoriaTextView renvoriaCreatorName,
      @NonNull RelativeLayout renvoriaImageContainer,
      @NonNull RenvoriaTextView renvoriaListItemDescription,
      @NonNull RenvoriaTextView renvoriaListItemTitle, @NonNull RenvoriaTextView renvoriaQuestionCount,
      @NonNull RenvoriaTextView renvoriaSponsoredLabel,
      @NonNull RenvoriaTextView renvoriaVisibilityView, @NonNull RenvoriaTextView premiumLabel) {
    this.root = root;
    this.blurView = blurView;
    this.contentLayout = contentLayout;
    this.renvoriaCardInfoContainer = renvoriaCardInfoContainer;
    this.renvoriaCardView = renvoriaCardView;
    this.renvoriaCoverImageView = renvoriaCoverImageView;
    this.renvoriaCreatorAvatar = renvoriaCreatorAvatar;
    this.renvoriaCreatorName = renvoriaCreatorName;
    this.renvoriaImageContainer = renvoriaImageContainer;
    this.renvoriaListItemDescription = renvoriaListItemDescription;
    this.renvoriaListItemTitle = renvoriaListItemTitle;
    this.renvoriaQuestionCount = renvoriaQuestionCount;
    this.renvoriaSponsoredLabel = renvoriaSponsoredLabel;
    this.renvoriaVisibilityView = renvoriaVisibilityView;
    this.premiumLabel = premiumLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RenvoriaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams for the root, and the addView
    // below is the only attach. A true attachToParent requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.renvoria_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenvoriaListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: a null from any lookup breaks to the error code after it, and the constructor
    // is never reached.
    missingId: {
      id = R.id.blurView;
      // findChildViewById looks only below rootView. An id that sits on the root itself would be
      // treated as not found.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Cast before the remaining lookups run. A root that is not a LinearLayout throws
      // ClassCastException once blurView is found, before any later id is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.renvoriaCardInfoContainer;
      RelativeLayout renvoriaCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardView == null) {
        break missingId;
      }

      id = R.id.renvoriaCoverImageView;
      ImageView renvoriaCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCoverImageView == null) {
        break missingId;
      }

      id = R.id.renvoriaCreatorAvatar;
      AvatarView renvoriaCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.renvoriaCreatorName;
      RenvoriaTextView renvoriaCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCreatorName == null) {
        break missingId;
      }

      id = R.id.renvoriaImageContainer;
      RelativeLayout renvoriaImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaImageContainer == null) {
        break missingId;
      }

      id = R.id.renvoriaListItemDescription;
      RenvoriaTextView renvoriaListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaListItemDescription == null) {
        break missingId;
      }

      id = R.id.renvoriaListItemTitle;
      RenvoriaTextView renvoriaListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaListItemTitle == null) {
        break missingId;
      }

      id = R.id.renvoriaQuestionCount;
      RenvoriaTextView renvoriaQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaQuestionCount == null) {
        break missingId;
      }

      id = R.id.renvoriaSponsoredLabel;
      RenvoriaTextView renvoriaSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.renvoriaVisibilityView;
      RenvoriaTextView renvoriaVisibilityView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaVisibilityView == null) {
        break missingId;
      }

      id = R.id.premiumLabel;
      RenvoriaTextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      // rootView is cast again for root. Since contentLayout came from the same cast, this one
      // cannot fail.
      return new RenvoriaListItemBinding((LinearLayout) rootView, blurView, contentLayout,
          renvoriaCardInfoContainer, renvoriaCardView, renvoriaCoverImageView, renvoriaCreatorAvatar,
          renvoriaCreatorName, renvoriaImageContainer, renvoriaListItemDescription, renvoriaListItemTitle,
          renvoriaQuestionCount, renvoriaSponsoredLabel, renvoriaVisibilityView, premiumLabel);
    }
    // For example, if renvoriaQuestionCount is absent, the nine lookups before it pass, id holds
    // its value, and the message ends with that id's full resource name. getResourceName itself
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
