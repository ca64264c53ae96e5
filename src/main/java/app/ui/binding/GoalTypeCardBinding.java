/*
 * Gives typed access to the child views of a card layout: a checkbox, an icon, two text views, an
 * expand arrow button and two views typed only as View. inflate creates the card without attaching
 * it, adds it to the parent when asked, and passes the new root to bind. bind looks up the seven
 * children by id in a fixed order. It returns a binding only when all of them are present, and
 * otherwise throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.ExpandArrowButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GoalTypeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * divider and upsellIcon are typed as plain View, so a widget of any class with these ids
   * satisfies bind. Callers get only View methods such as setVisibility unless they cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ExpandArrowButton expandTopicView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RenvoriaTextView tvGoalDuration;

  @NonNull
  public final RenvoriaTextView tvGoalTitle;

  @NonNull
  public final View upsellIcon;

  /**
   * The parameter order must match bind's call: tvGoalDuration comes before tvGoalTitle, and both
   * are RenvoriaTextView. Likewise divider comes before upsellIcon, and both are View.
   */
  private GoalTypeCardBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull View divider, @NonNull ExpandArrowButton expandTopicView,
      @NonNull ImageView ivIcon, @NonNull RenvoriaTextView tvGoalDuration,
      @NonNull RenvoriaTextView tvGoalTitle, @NonNull View upsellIcon) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.expandTopicView = expandTopicView;
    this.ivIcon = ivIcon;
    this.tvGoalDuration = tvGoalDuration;
    this.tvGoalTitle = tvGoalTitle;
    this.upsellIcon = upsellIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalTypeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build layout params, and it returns
    // the card root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.view_holder_goal_type_card, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalTypeCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup last tried. When a null result breaks out of the
    // labeled block, that id is the one reported. If checkbox is missing, no later view is looked
    // up.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandTopicView;
      ExpandArrowButton expandTopicView = ViewBindings.findChildViewById(rootView, id);
      if (expandTopicView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvGoalDuration;
      RenvoriaTextView tvGoalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalDuration == null) {
        break missingId;
      }

      id = R.id.tvGoalTitle;
      RenvoriaTextView tvGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalTitle == null) {
        break missingId;
      }

      id = R.id.upsellIcon;
      View upsellIcon = ViewBindings.findChildViewById(rootView, id);
      if (upsellIcon == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and runs only after all seven lookups have passed.
      return new GoalTypeCardBinding((ConstraintLayout) rootView, checkbox, divider,
          expandTopicView, ivIcon, tvGoalDuration, tvGoalTitle, upsellIcon);
    }
    // Reached only through a break. The message ends in the entry name, such as id/upsellIcon when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
