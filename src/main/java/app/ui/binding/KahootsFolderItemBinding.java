/*
 * Binds a folder item view made of a blurred layer, an icon, a card, a more button and a name
 * label. inflate creates the view and passes it to bind. bind resolves the five children in a
 * fixed order and throws with the id of the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KahootsFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RenvoriaTextView nameLabel;

  private KahootsFolderItemBinding(@NonNull LinearLayout rootView, @NonNull BlurView blurView,
      @NonNull ImageView icon, @NonNull CardView cardView, @NonNull ImageView moreButton,
      @NonNull RenvoriaTextView nameLabel) {
    this.root = rootView;
    this.blurView = blurView;
    this.icon = icon;
    this.cardView = cardView;
    this.moreButton = moreButton;
    this.nameLabel = nameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static KahootsFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the item view itself comes back for bind to wrap.
    View root = inflater.inflate(R.layout.kahoots_folder_item, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KahootsFolderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blurView;
      // A missing blur layer stops the binding at once, so none of the later children are looked
      // up.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The field is cardView but the layout id is renvoriaCardView; renaming either side alone
      // breaks the lookup.
      id = R.id.renvoriaCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The label field is nameLabel but its id is R.id.name; lookups go by id, so renaming the
      // field alone leaves the layout unaffected.
      id = R.id.name;
      RenvoriaTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new KahootsFolderItemBinding((LinearLayout) rootView, blurView, icon, cardView,
          moreButton, nameLabel);
    }
    // Trace: if icon is present but renvoriaCardView is not, id holds R.id.renvoriaCardView, so
    // the message names that id and moreButton and name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
