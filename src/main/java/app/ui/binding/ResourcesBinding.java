/*
 * Binds an already inflated tree whose root must be a ConstraintLayout, exposing an icon, a
 * RecyclerView and a title. With no inflate method, the caller passes the root to bind, which
 * checks the three ids in order and throws with the first missing one's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ResourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resourcesIcon;

  @NonNull
  public final RecyclerView resourcesList;

  @NonNull
  public final RenvoriaTextView resourcesTitle;

  private ResourcesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView resourcesIcon,
      @NonNull RecyclerView resourcesList, @NonNull RenvoriaTextView resourcesTitle) {
    this.rootView = rootView;
    this.resourcesIcon = resourcesIcon;
    this.resourcesList = resourcesList;
    this.resourcesTitle = resourcesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.resourcesIcon;
      // If the view under this id is not an ImageView, the assignment throws a ClassCastException
      // instead of the missing-view error.
      ImageView resourcesIcon = ViewBindings.findChildViewById(rootView, id);
      if (resourcesIcon == null) {
        break missingId;
      }

      id = R.id.resourcesList;
      RecyclerView resourcesList = ViewBindings.findChildViewById(rootView, id);
      if (resourcesList == null) {
        break missingId;
      }

      id = R.id.resourcesTitle;
      RenvoriaTextView resourcesTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourcesTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException after all three
      // lookups succeeded.
      return new ResourcesBinding((ConstraintLayout) rootView, resourcesIcon, resourcesList,
          resourcesTitle);
    }
    // Example: the icon and list are found but the title is not, so id holds R.id.resourcesTitle
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
