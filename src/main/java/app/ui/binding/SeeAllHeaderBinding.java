/*
 * Binds a header row rooted in a ConstraintLayout with a text view, an icon and a button, all
 * found by ID in bind. There is no inflate method, so the caller supplies an existing view whose
 * root is a ConstraintLayout containing all three children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SeeAllHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView contentDescription;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RenvoriaButton seeAllButton;

  private SeeAllHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView contentDescription, @NonNull ImageView icon,
      @NonNull RenvoriaButton seeAllButton) {
    this.rootView = rootView;
    this.contentDescription = contentDescription;
    this.icon = icon;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllHeaderBinding bind(@NonNull View rootView) {
    int id;
    // contentDescription is a text-view field looked up by R.id.content_description, not the View
    // content-description attribute. The first of the three IDs not found is kept in id and named
    // in the exception below.
    missingId: {
      id = R.id.content_description;
      RenvoriaTextView contentDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentDescription == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      RenvoriaButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups pass.
      return new SeeAllHeaderBinding((ConstraintLayout) rootView, contentDescription, icon,
          seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
