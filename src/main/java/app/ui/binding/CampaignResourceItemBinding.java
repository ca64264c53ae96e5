/*
 * Wraps an inflated resource-item layout whose root is a LinearLayout and gives typed references
 * to its six looked-up children plus the root. inflate builds the view tree and hands it to bind.
 * bind searches for every child by id and builds the instance through the private constructor only
 * after all of them are found. Callers that already hold an inflated view can call bind directly.
 * Every field is final, so a binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CampaignResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaTextView description;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final RenvoriaTextView fileSize;

  @NonNull
  public final CardView renvoriaCardView;

  /**
   * Same object as the root returned by getRoot. It is the root cast to LinearLayout, not a
   * separate child found by id.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView resourceIcon;

  @NonNull
  public final RenvoriaTextView title;

  private CampaignResourceItemBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaTextView description, @NonNull ImageView downloadIcon,
      @NonNull RenvoriaTextView fileSize, @NonNull CardView renvoriaCardView,
      @NonNull LinearLayout contentContainer, @NonNull ImageView resourceIcon,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.downloadIcon = downloadIcon;
    this.fileSize = fileSize;
    this.renvoriaCardView = renvoriaCardView;
    this.contentContainer = contentContainer;
    this.resourceIcon = resourceIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attachment here is always false and is done by hand on the next lines when asked, so the
    // returned root is the item itself rather than the parent. Passing true with a null parent
    // throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_campaign_resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignResourceItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // A break out of this labeled block jumps to the shared error path below. For example, if
    // description and downloadIcon exist but fileSize does not, id is R.id.fileSize when the block
    // is left, and resourceIcon and title are never searched.
    missingId: {
      id = R.id.description;
      RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.fileSize;
      RenvoriaTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.renvoriaCardView;
      CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
      if (renvoriaCardView == null) {
        break missingId;
      }

      // The root view itself. This cast runs only after description, downloadIcon, fileSize and
      // renvoriaCardView have been found.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.resourceIcon;
      ImageView resourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (resourceIcon == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CampaignResourceItemBinding((LinearLayout) rootView, description, downloadIcon,
          fileSize, renvoriaCardView, contentContainer, resourceIcon, title);
    }
    // Reached only through a break, since a full match returns from inside the block. The numeric
    // id is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
