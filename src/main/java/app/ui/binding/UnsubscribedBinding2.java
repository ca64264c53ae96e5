/*
 * Binds a view tree the caller already holds, with a ConstraintLayout root, to typed references
 * for a description, an icon, a title and a background view, plus the root again as container.
 * Only bind is offered. bind resolves unsubscribedDescription and unsubscribedIcon, takes the root
 * as container, then resolves unsubscribedTitle and whiteBackground, throwing on the first id not
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class UnsubscribedBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView unsubscribedDescription;

  @NonNull
  public final ImageView unsubscribedIcon;

  /**
   * The same object as rootView, reachable both here and through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaTextView unsubscribedTitle;

  @NonNull
  public final View whiteBackground;

  private UnsubscribedBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView unsubscribedDescription, @NonNull ImageView unsubscribedIcon,
      @NonNull ConstraintLayout container, @NonNull RenvoriaTextView unsubscribedTitle,
      @NonNull View whiteBackground) {
    this.rootView = rootView;
    this.unsubscribedDescription = unsubscribedDescription;
    this.unsubscribedIcon = unsubscribedIcon;
    this.container = container;
    this.unsubscribedTitle = unsubscribedTitle;
    this.whiteBackground = whiteBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsubscribedBinding2 bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.unsubscribedDescription;
      RenvoriaTextView unsubscribedDescription = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribedDescription == null) {
        break missingId;
      }

      id = R.id.unsubscribedIcon;
      ImageView unsubscribedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribedIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is the container and the child search never
      // visits the root; this cast also makes a root of another type fail before the title and
      // background lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.unsubscribedTitle;
      RenvoriaTextView unsubscribedTitle = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribedTitle == null) {
        break missingId;
      }

      id = R.id.whiteBackground;
      // Accepts any view class, since it is stored as plain View.
      View whiteBackground = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackground == null) {
        break missingId;
      }

      return new UnsubscribedBinding2((ConstraintLayout) rootView, unsubscribedDescription,
          unsubscribedIcon, container, unsubscribedTitle, whiteBackground);
    }
    // id still holds the last id tried, which is the failed lookup; it is never the container,
    // which is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
