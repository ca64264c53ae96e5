/*
 * Wraps a reward claim badge view, keeping typed references to its image, its label and its stroke
 * image. inflate creates the view and hands it to bind. bind checks the three children in a fixed
 * order and throws with the id of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ElveNixClaimBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final RenvoriaTextView badgeLabel;

  @NonNull
  public final ImageView badgeStroke;

  private ElveNixClaimBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeImageView, @NonNull RenvoriaTextView badgeLabel,
      @NonNull ImageView badgeStroke) {
    this.root = rootView;
    this.badgeImageView = badgeImageView;
    this.badgeLabel = badgeLabel;
    this.badgeStroke = badgeStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ElveNixClaimBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so this call returns the badge view itself; attaching, if requested,
    // follows.
    View root = inflater.inflate(R.layout.game_rewards_claim_badge, parent, false);
    // A null parent with attachToParent set to true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElveNixClaimBadgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badgeImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      // Trace: if badgeImageView is found but badgeLabel is not, id still holds R.id.badgeLabel at
      // the break, so the message names badgeLabel and badgeStroke is never looked up.
      id = R.id.badgeLabel;
      RenvoriaTextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLabel == null) {
        break missingId;
      }

      id = R.id.badgeStroke;
      ImageView badgeStroke = ViewBindings.findChildViewById(rootView, id);
      if (badgeStroke == null) {
        break missingId;
      }

      // A layout root of any type other than ConstraintLayout fails this cast with
      // ClassCastException rather than with the missing-view message.
      return new ElveNixClaimBadgeBinding((ConstraintLayout) rootView, badgeImageView,
          badgeLabel, badgeStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
