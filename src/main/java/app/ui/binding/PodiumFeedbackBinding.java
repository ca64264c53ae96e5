/*
 * Gives typed access to a layout with two buttons, a title text and a second text view. inflate
 * builds the layout detached from the parent, attaches it only when asked, and then hands the new
 * root to bind. bind looks up the four children by id in a fixed order and throws on the first
 * absent one. Otherwise it returns a binding whose fields are all final and non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PodiumFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton btnAssignFriends;

  @NonNull
  public final RenvoriaButton btnFindNewGame;

  @NonNull
  public final RenvoriaTextView tvTitle;

  @NonNull
  public final RenvoriaTextView tvTryAgain;

  /**
   * The two RenvoriaButton parameters and the two RenvoriaTextView parameters each share a type,
   * so btnAssignFriends must come before btnFindNewGame, and tvTitle before tvTryAgain.
   */
  private PodiumFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton btnAssignFriends, @NonNull RenvoriaButton btnFindNewGame,
      @NonNull RenvoriaTextView tvTitle, @NonNull RenvoriaTextView tvTryAgain) {
    this.rootView = rootView;
    this.btnAssignFriends = btnAssignFriends;
    this.btnFindNewGame = btnFindNewGame;
    this.tvTitle = tvTitle;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodiumFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the new root rather than the parent, while still
    // using parent for layout params. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_podium_feeedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodiumFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if tvTitle were absent, the block would exit there and
    // tvTryAgain would never be looked up.
    missingId: {
      id = R.id.btnAssignFriends;
      RenvoriaButton btnAssignFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignFriends == null) {
        break missingId;
      }

      id = R.id.btnFindNewGame;
      RenvoriaButton btnFindNewGame = ViewBindings.findChildViewById(rootView, id);
      if (btnFindNewGame == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      RenvoriaTextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new PodiumFeedbackBinding((ConstraintLayout) rootView, btnAssignFriends, btnFindNewGame,
          tvTitle, tvTryAgain);
    }
    // getResourceName turns the stored id into a package:type/entry string. For example, a missing
    // btnFindNewGame gives a message ending in id/btnFindNewGame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
