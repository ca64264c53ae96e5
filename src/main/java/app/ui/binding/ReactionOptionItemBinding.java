/*
 * Binds the reaction option item layout, a ConstraintLayout root with close, image, lottie and
 * selected children, to typed fields. inflate builds the layout and passes its root to bind. bind
 * resolves the four children in that order and throws a NullPointerException naming the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ReactionOptionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  /**
   * Although named image, this is a LottieAnimationView just like lottie; the two are separate
   * views with the ids image and lottie.
   */
  public final LottieAnimationView image;

  public final LottieAnimationView lottie;

  public final RenvoriaTextView selected;

  private ReactionOptionItemBinding(ConstraintLayout rootView, ImageView close,
      LottieAnimationView image, LottieAnimationView lottie, RenvoriaTextView selected) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
    this.lottie = lottie;
    this.selected = selected;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReactionOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the item root itself rather than parent, so bind gets the right
    // view; the later addView attaches it only on request.
    View root = inflater.inflate(R.layout.view_reaction_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReactionOptionItemBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      // findChildViewById returns whatever view has this id. If that view is not a
      // LottieAnimationView, the assignment fails with ClassCastException rather than taking the
      // missing-view path.
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.selected;
      RenvoriaTextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new ReactionOptionItemBinding((ConstraintLayout) rootView, close, image, lottie,
          selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
