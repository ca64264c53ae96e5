/*
 * Wraps a bottom-sheet layout whose root is an AnswerResultShapeView. The layout holds three
 * ConstraintLayout sections (clLayoutError, clLayoutLoading, clLayoutView), four buttons, a
 * GameRewardProgress and five text views. inflate creates the layout unattached, optionally adds
 * it to the parent, and delegates to bind. bind looks the children up by ID in a fixed order and
 * casts the root partway through. It builds the binding only when all thirteen children are found,
 * and otherwise throws with the name of the first absent ID. The root is exposed twice: through
 * getRoot() and through the root field.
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

import no.ixbevan.renvoria.android.feature.elvenix.component.GameRewardProgress;
import no.ixbevan.renvoria.android.studygroups.component.AnswerResultShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class RewardAfterGamePlayBinding implements ViewBinding {
  @NonNull
  private final AnswerResultShapeView rootView;

  @NonNull
  public final RenvoriaButton btnCancel;

  @NonNull
  public final RenvoriaButton btnClaimReward;

  /**
   * btnMaybeLater is a RenvoriaTextButton, unlike the other three buttons, which are
   * RenvoriaButton.
   */
  @NonNull
  public final RenvoriaTextButton btnMaybeLater;

  @NonNull
  public final RenvoriaButton btnTryAgain;

  @NonNull
  public final ConstraintLayout clLayoutError;

  @NonNull
  public final ConstraintLayout clLayoutLoading;

  @NonNull
  public final ConstraintLayout clLayoutView;

  @NonNull
  public final RenvoriaTextView tvEarnedBonusPoint;

  @NonNull
  public final RenvoriaTextView tvEarnedMainPoint;

  @NonNull
  public final RenvoriaTextView tvErrorDescription;

  @NonNull
  public final RenvoriaTextView tvErrorTitle;

  @NonNull
  public final RenvoriaTextView tvRewardProgressTitle;

  @NonNull
  public final GameRewardProgress rewardProgress;

  /**
   * root is the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final AnswerResultShapeView root;

  /**
   * The parameter order differs from the field order above. rewardProgress comes right after
   * clLayoutView, and root comes last; the call in bind follows this order.
   */
  private RewardAfterGamePlayBinding(@NonNull AnswerResultShapeView rootView,
      @NonNull RenvoriaButton btnCancel, @NonNull RenvoriaButton btnClaimReward,
      @NonNull RenvoriaTextButton btnMaybeLater, @NonNull RenvoriaButton btnTryAgain,
      @NonNull ConstraintLayout clLayoutError, @NonNull ConstraintLayout clLayoutLoading,
      @NonNull ConstraintLayout clLayoutView, @NonNull GameRewardProgress rewardProgress,
      @NonNull RenvoriaTextView tvEarnedBonusPoint, @NonNull RenvoriaTextView tvEarnedMainPoint,
      @NonNull RenvoriaTextView tvErrorDescription, @NonNull RenvoriaTextView tvErrorTitle,
      @NonNull RenvoriaTextView tvRewardProgressTitle, @NonNull AnswerResultShapeView root) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClaimReward = btnClaimReward;
    this.btnMaybeLater = btnMaybeLater;
    this.btnTryAgain = btnTryAgain;
    this.clLayoutError = clLayoutError;
    this.clLayoutLoading = clLayoutLoading;
    this.clLayoutView = clLayoutView;
    this.rewardProgress = rewardProgress;
    this.tvEarnedBonusPoint = tvEarnedBonusPoint;
    this.tvEarnedMainPoint = tvEarnedMainPoint;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
    this.tvRewardProgressTitle = tvRewardProgressTitle;
    this.root = root;
  }

  @Override
  @NonNull
  public AnswerResultShapeView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardAfterGamePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the returned view is the
    // AnswerResultShapeView root that bind casts. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_reward_after_game_play_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardAfterGamePlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      RenvoriaButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClaimReward;
      RenvoriaButton btnClaimReward = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimReward == null) {
        break missingId;
      }

      id = R.id.btnMaybeLater;
      RenvoriaTextButton btnMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (btnMaybeLater == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      RenvoriaButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.clLayoutError;
      ConstraintLayout clLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutError == null) {
        break missingId;
      }

      id = R.id.clLayoutLoading;
      ConstraintLayout clLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutLoading == null) {
        break missingId;
      }

      id = R.id.clLayoutView;
      ConstraintLayout clLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutView == null) {
        break missingId;
      }

      // The root cast sits between the clLayoutView and rewardProgress lookups. A root of the
      // wrong type therefore throws ClassCastException only after the first seven lookups succeed,
      // and a missing child among those seven is reported first.
      AnswerResultShapeView root = (AnswerResultShapeView) rootView;

      id = R.id.rewardProgress;
      GameRewardProgress rewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = R.id.tvEarnedBonusPoint;
      RenvoriaTextView tvEarnedBonusPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedBonusPoint == null) {
        break missingId;
      }

      id = R.id.tvEarnedMainPoint;
      RenvoriaTextView tvEarnedMainPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedMainPoint == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      RenvoriaTextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      RenvoriaTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvRewardProgressTitle;
      RenvoriaTextView tvRewardProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardProgressTitle == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing root; both casts yield the same object.
      return new RewardAfterGamePlayBinding((AnswerResultShapeView) rootView, btnCancel,
          btnClaimReward, btnMaybeLater, btnTryAgain, clLayoutError, clLayoutLoading, clLayoutView,
          rewardProgress, tvEarnedBonusPoint, tvEarnedMainPoint, tvErrorDescription, tvErrorTitle,
          tvRewardProgressTitle, root);
    }
    // This line is reachable only by break, so id is the ID whose lookup returned null. For
    // example, if tvErrorTitle alone is missing, every earlier lookup passes and the message names
    // tvErrorTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
