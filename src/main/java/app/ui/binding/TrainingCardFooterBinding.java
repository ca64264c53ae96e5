/*
 * Binds a training card footer rooted in a ConstraintLayout. It holds an action button, a group of
 * container, check icon and label, an image button and a progress view. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind resolves all six children by ID
 * and returns a full instance, or throws for the first one absent. The root is kept for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.customviews.ProgressView;

public final class TrainingCardFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton actionButton;

  @NonNull
  public final ImageView completedCheck;

  /**
   * completedContainer is a ConstraintLayout found below the root. completedCheck and
   * completedLabel are searched across the whole subtree, so bind succeeds whether or not they are
   * nested in it.
   */
  @NonNull
  public final ConstraintLayout completedContainer;

  @NonNull
  public final TextView completedLabel;

  @NonNull
  public final ImageButton progressActionButton;

  /**
   * The layout must use ProgressView or a subclass, since the found view is cast to this type on
   * assignment.
   */
  @NonNull
  public final ProgressView trainingProgress;

  private TrainingCardFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton actionButton, @NonNull ImageView completedCheck,
      @NonNull ConstraintLayout completedContainer, @NonNull TextView completedLabel,
      @NonNull ImageButton progressActionButton, @NonNull ProgressView trainingProgress) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.completedCheck = completedCheck;
    this.completedContainer = completedContainer;
    this.completedLabel = completedLabel;
    this.progressActionButton = progressActionButton;
    this.trainingProgress = trainingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingCardFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource IDs here are snake_case while fields are camelCase. The error message reports the
      // resource entry, so a missing actionButton shows action_button.
      id = R.id.action_button;
      RenvoriaButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.completed_check;
      ImageView completedCheck = ViewBindings.findChildViewById(rootView, id);
      if (completedCheck == null) {
        break missingId;
      }

      id = R.id.completed_container;
      ConstraintLayout completedContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedContainer == null) {
        break missingId;
      }

      id = R.id.completed_label;
      TextView completedLabel = ViewBindings.findChildViewById(rootView, id);
      if (completedLabel == null) {
        break missingId;
      }

      id = R.id.progress_action_button;
      ImageButton progressActionButton = ViewBindings.findChildViewById(rootView, id);
      if (progressActionButton == null) {
        break missingId;
      }

      id = R.id.training_progress;
      ProgressView trainingProgress = ViewBindings.findChildViewById(rootView, id);
      if (trainingProgress == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every public field of the result
      // is set. The root cast matches getRoot's ConstraintLayout type.
      return new TrainingCardFooterBinding((ConstraintLayout) rootView, actionButton,
          completedCheck, completedContainer, completedLabel, progressActionButton,
          trainingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrainingCardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's ConstraintLayout for bind. addView is done by
    // hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_content_card_footer_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
