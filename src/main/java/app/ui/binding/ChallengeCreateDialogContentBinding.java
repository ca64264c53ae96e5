/*
 * Gives typed access to the 29 id-named children of the challenge_create_dialog_content layout,
 * whose root must be a ScrollView. inflate builds the tree without letting the inflater attach it,
 * optionally adds it to the parent itself, and passes it to bind. bind looks the ids up one at a
 * time in a fixed order; the first absent id ends the search and is reported by resource name in a
 * NullPointerException. The constructor runs only when all 29 are present, so every public field
 * of a returned instance is non-null. There is no single-argument inflate, so callers always pass
 * parent and attachToParent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ChallengeCreateDialogContentBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ScrollView; it is reached only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the first id bind searches, so if it is absent, this is the id reported, even when
   * later views are missing too.
   */
  @NonNull
  public final RenvoriaTextView challengeOpenForLabel;

  /**
   * Three LinearLayout rows are searched one after another, second to fourth. A view with one of
   * these ids that is not a LinearLayout throws ClassCastException in bind instead of producing
   * the missing-view message.
   */
  @NonNull
  public final LinearLayout challengeOptionPlayerId;

  @NonNull
  public final LinearLayout challengeOptionQuestionTimer;

  @NonNull
  public final LinearLayout challengeOptionSmartPractice;

  /**
   * This is the fifth lookup; a failure here leaves the 24 later ids unsearched.
   */
  @NonNull
  public final LinearLayout challengeOptionsHeaderLayout;

  @NonNull
  public final RenvoriaTextView challengeOptionsLabel;

  @NonNull
  public final RenvoriaTextView challengePlayerLimitCountView;

  /**
   * Declared as plain View, so a view of any class with this id satisfies bind; only its absence
   * fails.
   */
  @NonNull
  public final View challengePlayerLimitDivider;

  @NonNull
  public final RenvoriaTextView challengePlayerLimitExplanationView;

  @NonNull
  public final LinearLayout challengePlayerLimitStandardLayout;

  @NonNull
  public final RenvoriaTextView challengePlayerLimitTextView;

  /**
   * The only RenvoriaButton in this binding. bind fails if its id is absent, and throws
   * ClassCastException if the id resolves to a view of another class.
   */
  @NonNull
  public final RenvoriaButton challengePlayerLimitUpgradeButton;

  @NonNull
  public final LinearLayout challengePlayerLimitUpgradeLayout;

  @NonNull
  public final LinearLayout challengeTimeLayout;

  /**
   * Both ImageView fields are checked consecutively, 15th and 16th, just before the switches.
   */
  @NonNull
  public final ImageView editView;

  @NonNull
  public final ImageView expandIconView;

  /**
   * First of six SwitchCompat fields, all from androidx.appcompat. A platform Switch carrying one
   * of these ids would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat gameOptionHidePlayerRankSwitch;

  @NonNull
  public final SwitchCompat gameOptionOuterQuestionTimerSwitch;

  @NonNull
  public final SwitchCompat gameOptionPlayerIdSwitch;

  /**
   * Like the other dividers, typed as View, so bind imposes no class on it.
   */
  @NonNull
  public final View gameOptionQuestionTimerDivider;

  @NonNull
  public final SwitchCompat gameOptionQuestionTimerSwitch;

  @NonNull
  public final SwitchCompat gameOptionRandomizeSwitch;

  @NonNull
  public final SwitchCompat gameOptionSmartPracticeSwitch;

  /**
   * The 24th lookup, the last LinearLayout searched; only the hint views and dividers come after
   * it.
   */
  @NonNull
  public final LinearLayout gameOptionsContainer;

  @NonNull
  public final RenvoriaTextView hidePlayerRankHintView;

  @NonNull
  public final View playerIdDivider;

  @NonNull
  public final RenvoriaTextView playerIdHintView;

  @NonNull
  public final View smartPracticeDivider;

  @NonNull
  public final RenvoriaTextView smartPracticeHintView;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null. The
   * parameters follow the same order as the lookups in bind.
   */
  private ChallengeCreateDialogContentBinding(@NonNull ScrollView rootView,
      @NonNull RenvoriaTextView challengeOpenForLabel, @NonNull LinearLayout challengeOptionPlayerId,
      @NonNull LinearLayout challengeOptionQuestionTimer,
      @NonNull LinearLayout challengeOptionSmartPractice,
      @NonNull LinearLayout challengeOptionsHeaderLayout,
      @NonNull RenvoriaTextView challengeOptionsLabel,
      @NonNull RenvoriaTextView challengePlayerLimitCountView,
      @NonNull View challengePlayerLimitDivider,
      @NonNull RenvoriaTextView challengePlayerLimitExplanationView,
      @NonNull LinearLayout challengePlayerLimitStandardLayout,
      @NonNull RenvoriaTextView challengePlayerLimitTextView,
      @NonNull RenvoriaButton challengePlayerLimitUpgradeButton,
      @NonNull LinearLayout challengePlayerLimitUpgradeLayout,
      @NonNull LinearLayout challengeTimeLayout, @NonNull ImageView editView,
      @NonNull ImageView expandIconView, @NonNull SwitchCompat gameOptionHidePlayerRankSwitch,
      @NonNull SwitchCompat gameOptionOuterQuestionTimerSwitch,
      @NonNull SwitchCompat gameOptionPlayerIdSwitch,
      @NonNull View gameOptionQuestionTimerDivider,
      @NonNull SwitchCompat gameOptionQuestionTimerSwitch,
      @NonNull SwitchCompat gameOptionRandomizeSwitch,
      @NonNull SwitchCompat gameOptionSmartPracticeSwitch,
      @NonNull LinearLayout gameOptionsContainer, @NonNull RenvoriaTextView hidePlayerRankHintView,
      @NonNull View playerIdDivider, @NonNull RenvoriaTextView playerIdHintView,
      @NonNull View smartPracticeDivider, @NonNull RenvoriaTextView smartPracticeHintView) {
    this.rootView = rootView;
    this.challengeOpenForLabel = challengeOpenForLabel;
    this.challengeOptionPlayerId = challengeOptionPlayerId;
    this.challengeOptionQuestionTimer = challengeOptionQuestionTimer;
    this.challengeOptionSmartPractice = challengeOptionSmartPractice;
    this.challengeOptionsHeaderLayout = challengeOptionsHeaderLayout;
    this.challengeOptionsLabel = challengeOptionsLabel;
    this.challengePlayerLimitCountView = challengePlayerLimitCountView;
    this.challengePlayerLimitDivider = challengePlayerLimitDivider;
    this.challengePlayerLimitExplanationView = challengePlayerLimitExplanationView;
    this.challengePlayerLimitStandardLayout = challengePlayerLimitStandardLayout;
    this.challengePlayerLimitTextView = challengePlayerLimitTextView;
    this.challengePlayerLimitUpgradeButton = challengePlayerLimitUpgradeButton;
    this.challengePlayerLimitUpgradeLayout = challengePlayerLimitUpgradeLayout;
    this.challengeTimeLayout = challengeTimeLayout;
    this.editView = editView;
    this.expandIconView = expandIconView;
    this.gameOptionHidePlayerRankSwitch = gameOptionHidePlayerRankSwitch;
    this.gameOptionOuterQuestionTimerSwitch = gameOptionOuterQuestionTimerSwitch;
    this.gameOptionPlayerIdSwitch = gameOptionPlayerIdSwitch;
    this.gameOptionQuestionTimerDivider = gameOptionQuestionTimerDivider;
    this.gameOptionQuestionTimerSwitch = gameOptionQuestionTimerSwitch;
    this.gameOptionRandomizeSwitch = gameOptionRandomizeSwitch;
    this.gameOptionSmartPracticeSwitch = gameOptionSmartPracticeSwitch;
    this.gameOptionsContainer = gameOptionsContainer;
    this.hidePlayerRankHintView = hidePlayerRankHintView;
    this.playerIdDivider = playerIdDivider;
    this.playerIdHintView = playerIdHintView;
    this.smartPracticeDivider = smartPracticeDivider;
    this.smartPracticeHintView = smartPracticeHintView;
  }

  /**
   * The override narrows the return type to ScrollView, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCreateDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params. When
    // attachToParent is true, addView attaches the root, and a null parent then throws.
    View root = inflater.inflate(R.layout.challenge_create_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCreateDialogContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step updates id before searching, so after a break id is the failing one. If the first
    // 16 views exist but gameOptionHidePlayerRankSwitch does not, the exception names it and the
    // remaining 12 are never searched.
    missingId: {
      id = R.id.challengeOpenForLabel;
      RenvoriaTextView challengeOpenForLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeOpenForLabel == null) {
        break missingId;
      }

      id = R.id.challengeOptionPlayerId;
      LinearLayout challengeOptionPlayerId = ViewBindings.findChildViewById(rootView, id);
      if (challengeOptionPlayerId == null) {
        break missingId;
      }

      id = R.id.challengeOptionQuestionTimer;
      LinearLayout challengeOptionQuestionTimer = ViewBindings.findChildViewById(rootView, id);
      if (challengeOptionQuestionTimer == null) {
        break missingId;
      }

      id = R.id.challengeOptionSmartPractice;
      LinearLayout challengeOptionSmartPractice = ViewBindings.findChildViewById(rootView, id);
      if (challengeOptionSmartPractice == null) {
        break missingId;
      }

      id = R.id.challengeOptionsHeaderLayout;
      LinearLayout challengeOptionsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeOptionsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.challengeOptionsLabel;
      RenvoriaTextView challengeOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeOptionsLabel == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitCountView;
      RenvoriaTextView challengePlayerLimitCountView = ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitCountView == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitDivider;
      // Because the local is a plain View, this lookup cannot throw ClassCastException; any widget
      // with this id passes.
      View challengePlayerLimitDivider = ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitDivider == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitExplanationView;
      RenvoriaTextView challengePlayerLimitExplanationView =
          ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitExplanationView == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitStandardLayout;
      LinearLayout challengePlayerLimitStandardLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitStandardLayout == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitTextView;
      RenvoriaTextView challengePlayerLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitTextView == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitUpgradeButton;
      // A view with this id that is not a RenvoriaButton throws ClassCastException here, ahead of
      // every later lookup.
      RenvoriaButton challengePlayerLimitUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitUpgradeButton == null) {
        break missingId;
      }

      id = R.id.challengePlayerLimitUpgradeLayout;
      LinearLayout challengePlayerLimitUpgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengePlayerLimitUpgradeLayout == null) {
        break missingId;
      }

      id = R.id.challengeTimeLayout;
      LinearLayout challengeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeTimeLayout == null) {
        break missingId;
      }

      id = R.id.editView;
      ImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.expandIconView;
      ImageView expandIconView = ViewBindings.findChildViewById(rootView, id);
      if (expandIconView == null) {
        break missingId;
      }

      id = R.id.gameOptionHidePlayerRankSwitch;
      SwitchCompat gameOptionHidePlayerRankSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionHidePlayerRankSwitch == null) {
        break missingId;
      }

      id = R.id.gameOptionOuterQuestionTimerSwitch;
      // The two-line form changes nothing: a missing id still breaks out with id set to
      // gameOptionOuterQuestionTimerSwitch.
      SwitchCompat gameOptionOuterQuestionTimerSwitch =
          ViewBindings.findChildViewById(rootView, id);
      if (gameOptionOuterQuestionTimerSwitch == null) {
        break missingId;
      }

      id = R.id.gameOptionPlayerIdSwitch;
      SwitchCompat gameOptionPlayerIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionPlayerIdSwitch == null) {
        break missingId;
      }

      id = R.id.gameOptionQuestionTimerDivider;
      View gameOptionQuestionTimerDivider = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionQuestionTimerDivider == null) {
        break missingId;
      }

      id = R.id.gameOptionQuestionTimerSwitch;
      SwitchCompat gameOptionQuestionTimerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionQuestionTimerSwitch == null) {
        break missingId;
      }

      id = R.id.gameOptionRandomizeSwitch;
      SwitchCompat gameOptionRandomizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionRandomizeSwitch == null) {
        break missingId;
      }

      id = R.id.gameOptionSmartPracticeSwitch;
      SwitchCompat gameOptionSmartPracticeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionSmartPracticeSwitch == null) {
        break missingId;
      }

      id = R.id.gameOptionsContainer;
      LinearLayout gameOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameOptionsContainer == null) {
        break missingId;
      }

      id = R.id.hidePlayerRankHintView;
      RenvoriaTextView hidePlayerRankHintView = ViewBindings.findChildViewById(rootView, id);
      if (hidePlayerRankHintView == null) {
        break missingId;
      }

      id = R.id.playerIdDivider;
      View playerIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (playerIdDivider == null) {
        break missingId;
      }

      id = R.id.playerIdHintView;
      RenvoriaTextView playerIdHintView = ViewBindings.findChildViewById(rootView, id);
      if (playerIdHintView == null) {
        break missingId;
      }

      id = R.id.smartPracticeDivider;
      View smartPracticeDivider = ViewBindings.findChildViewById(rootView, id);
      if (smartPracticeDivider == null) {
        break missingId;
      }

      id = R.id.smartPracticeHintView;
      // The 29th and last lookup, so reaching the constructor call means none of the ids broke out
      // of the block.
      RenvoriaTextView smartPracticeHintView = ViewBindings.findChildViewById(rootView, id);
      if (smartPracticeHintView == null) {
        break missingId;
      }

      // Reached only when all 29 locals are non-null. The ScrollView cast is the final check and
      // throws ClassCastException if the root has another class.
      return new ChallengeCreateDialogContentBinding((ScrollView) rootView, challengeOpenForLabel,
          challengeOptionPlayerId, challengeOptionQuestionTimer, challengeOptionSmartPractice,
          challengeOptionsHeaderLayout, challengeOptionsLabel, challengePlayerLimitCountView,
          challengePlayerLimitDivider, challengePlayerLimitExplanationView,
          challengePlayerLimitStandardLayout, challengePlayerLimitTextView,
          challengePlayerLimitUpgradeButton, challengePlayerLimitUpgradeLayout, challengeTimeLayout,
          editView, expandIconView, gameOptionHidePlayerRankSwitch,
          gameOptionOuterQuestionTimerSwitch, gameOptionPlayerIdSwitch, gameOptionQuestionTimerDivider,
          gameOptionQuestionTimerSwitch, gameOptionRandomizeSwitch, gameOptionSmartPracticeSwitch,
          gameOptionsContainer, hidePlayerRankHintView, playerIdDivider, playerIdHintView,
          smartPracticeDivider, smartPracticeHintView);
    }
    // getResourceName turns the integer id into its full package:type/name form so the message
    // identifies the view by name. It throws Resources.NotFoundException if the id is not known to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
