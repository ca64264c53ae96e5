/*
 * Binds a list card layout holding a CardView, a LinearLayout child container and an unlock button
 * under a ConstraintLayout root. inflate creates the root detached, attaches it when asked, and
 * passes it to bind. bind resolves the three children by id and throws NullPointerException naming
 * the first one missing, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaDrawableAlignedButton;

public final class WelveNiaListCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView welveNiaCard;

  /**
   * Bound from id epoxy_model_group_child_container, so the field name does not match the id.
   */
  @NonNull
  public final LinearLayout childContainer;

  @NonNull
  public final RenvoriaDrawableAlignedButton unlockButton;

  private WelveNiaListCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView welveNiaCard, @NonNull LinearLayout childContainer,
      @NonNull RenvoriaDrawableAlignedButton unlockButton) {
    this.rootView = rootView;
    this.welveNiaCard = welveNiaCard;
    this.childContainer = childContainer;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelveNiaListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_epoxy_learning_apps_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelveNiaListCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The lookup order is button, card, then child container, which differs from the constructor's
    // argument order; only the lookup order decides which id a failure reports.
    missingId: {
      id = R.id.btnUnlock;
      RenvoriaDrawableAlignedButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.cvWelveNia;
      CardView welveNiaCard = ViewBindings.findChildViewById(rootView, id);
      if (welveNiaCard == null) {
        break missingId;
      }

      id = R.id.epoxy_model_group_child_container;
      LinearLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      // The arguments are reordered here to match the constructor: card, child container, and then
      // the button that was found first.
      return new WelveNiaListCardBinding((ConstraintLayout) rootView, welveNiaCard,
          childContainer, unlockButton);
    }
    // For example, with btnUnlock present but cvWelveNia absent, id holds the cvWelveNia id and
    // the child container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
