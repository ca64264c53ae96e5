/*
 * Inflates or binds a layout whose root is a ConstraintLayout holding a card, an image and a
 * title. inflate hands the new root to bind, which looks up the three children in order and either
 * builds the binding or throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GoalTypeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView goalCardView;

  @NonNull
  public final ImageView goalImageView;

  /**
   * Filled from R.id.tvGoalTitle, not an id matching the field name; renaming either one means
   * updating the lookup in bind.
   */
  @NonNull
  public final RenvoriaTextView goalTitle;

  private GoalTypeButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView goalCardView, @NonNull ImageView goalImageView,
      @NonNull RenvoriaTextView goalTitle) {
    this.rootView = rootView;
    this.goalCardView = goalCardView;
    this.goalImageView = goalImageView;
    this.goalTitle = goalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself and lets a non-null parent supply layout
    // params; attaching, if asked, is done by hand below.
    View root = inflater.inflate(R.layout.view_holder_goal_type_button, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalTypeButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.goalCardView;
      // If the view under this id is not a CardView, the assignment throws a ClassCastException
      // rather than the missing-view error.
      CardView goalCardView = ViewBindings.findChildViewById(rootView, id);
      if (goalCardView == null) {
        break missingId;
      }

      id = R.id.goalImageView;
      ImageView goalImageView = ViewBindings.findChildViewById(rootView, id);
      if (goalImageView == null) {
        break missingId;
      }

      id = R.id.tvGoalTitle;
      RenvoriaTextView goalTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, only after all
      // three children were found.
      return new GoalTypeButtonBinding((ConstraintLayout) rootView, goalCardView, goalImageView,
          goalTitle);
    }
    // Example: goalCardView is found but goalImageView is not, so id holds R.id.goalImageView and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
