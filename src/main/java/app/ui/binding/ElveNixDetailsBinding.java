/*
 * Binds a rewards details screen whose MotionLayout root holds a back button, background layers, a
 * progress widget, an item list, season labels and an upsell area. Both inflate overloads lead to
 * bind. bind looks up ten required views in declaration order and throws on the first one absent,
 * while six other views are fetched without a check and may be stored as null. Callers must
 * therefore null-check every @Nullable field before using it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.feature.elvenix.component.GameRewardProgress;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class ElveNixDetailsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final BlurView blurBackground;

  @NonNull
  public final GameRewardProgress elveNixProgress;

  /**
   * Null when the bound hierarchy has no view with this id; bind does not treat that as an error.
   */
  @Nullable
  public final Guideline guidelineEndProgress;

  @NonNull
  public final Guideline guidelineGradient;

  @Nullable
  public final Guideline guidelineStartProgress;

  /**
   * Typed as a plain View, not a Guideline, so Guideline-specific calls need a cast.
   */
  @Nullable
  public final View guidelineUpsell;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final RenvoriaStrokeTextView seasonEndTime;

  @NonNull
  public final RenvoriaStrokeTextView seasonRealTitle;

  /**
   * Like the other upsell fields, this is null when the hierarchy lacks its id, so upsell code
   * must check each of them separately.
   */
  @Nullable
  public final ConstraintLayout upsellArea;

  @Nullable
  public final RenvoriaButton upsellButton;

  @Nullable
  public final TextView upsellDescription;

  private ElveNixDetailsBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton backButton, @NonNull View backgroundGradient,
      @NonNull ImageView backgroundImageView, @NonNull BlurView blurBackground,
      @NonNull GameRewardProgress elveNixProgress, @Nullable Guideline guidelineEndProgress,
      @NonNull Guideline guidelineGradient, @Nullable Guideline guidelineStartProgress,
      @Nullable View guidelineUpsell, @NonNull RecyclerView itemsRecyclerView,
      @NonNull ConstraintLayout progressContainer, @NonNull RenvoriaStrokeTextView seasonEndTime,
      @NonNull RenvoriaStrokeTextView seasonRealTitle, @Nullable ConstraintLayout upsellArea,
      @Nullable RenvoriaButton upsellButton, @Nullable TextView upsellDescription) {
    this.root = rootView;
    this.backButton = backButton;
    this.backgroundGradient = backgroundGradient;
    this.backgroundImageView = backgroundImageView;
    this.blurBackground = blurBackground;
    this.elveNixProgress = elveNixProgress;
    this.guidelineEndProgress = guidelineEndProgress;
    this.guidelineGradient = guidelineGradient;
    this.guidelineStartProgress = guidelineStartProgress;
    this.guidelineUpsell = guidelineUpsell;
    this.itemsRecyclerView = itemsRecyclerView;
    this.progressContainer = progressContainer;
    this.seasonEndTime = seasonEndTime;
    this.seasonRealTitle = seasonRealTitle;
    this.upsellArea = upsellArea;
    this.upsellButton = upsellButton;
    this.upsellDescription = upsellDescription;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static ElveNixDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout parameters apply and nothing is attached; the caller
    // places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElveNixDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the inflater returns this screen's root, which bind then
    // casts to MotionLayout.
    View root = inflater.inflate(R.layout.fragment_game_rewards_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElveNixDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundGradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // The field is blurBackground but the layout id is bvBackground, so searching the layout by
      // field name will not find it.
      id = R.id.bvBackground;
      BlurView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.elveNixProgress;
      GameRewardProgress elveNixProgress = ViewBindings.findChildViewById(rootView, id);
      if (elveNixProgress == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and there is no break, so a missing guideline just
      // leaves a null field.
      Guideline guidelineEndProgress = ViewBindings.findChildViewById(rootView, R.id.guidelineEndProgress);

      id = R.id.guidelineGradient;
      Guideline guidelineGradient = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGradient == null) {
        break missingId;
      }

      // Same optional pattern as guidelineEndProgress; a null here never stops the binding.
      Guideline guidelineStartProgress = ViewBindings.findChildViewById(rootView, R.id.guidelineStartProgress);

      // Looked up as a plain View, matching the field type; it may be null.
      View guidelineUpsell = ViewBindings.findChildViewById(rootView, R.id.guidelineUpsell);

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.seasonEndTime;
      RenvoriaStrokeTextView seasonEndTime = ViewBindings.findChildViewById(rootView, id);
      if (seasonEndTime == null) {
        break missingId;
      }

      id = R.id.seasonRealTitle;
      RenvoriaStrokeTextView seasonRealTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonRealTitle == null) {
        break missingId;
      }

      // The three upsell views are fetched the same optional way, so any subset of them may be
      // null in the result.
      ConstraintLayout upsellArea = ViewBindings.findChildViewById(rootView, R.id.upsellArea);

      RenvoriaButton upsellButton = ViewBindings.findChildViewById(rootView, R.id.upsellButton);

      TextView upsellDescription = ViewBindings.findChildViewById(rootView, R.id.upsellDescription);

      // Reached only after all ten required lookups succeed. The cast throws ClassCastException if
      // the layout root is not a MotionLayout.
      return new ElveNixDetailsBinding((MotionLayout) rootView, backButton, backgroundGradient,
          backgroundImageView, blurBackground, elveNixProgress, guidelineEndProgress,
          guidelineGradient, guidelineStartProgress, guidelineUpsell, itemsRecyclerView,
          progressContainer, seasonEndTime, seasonRealTitle, upsellArea, upsellButton,
          upsellDescription);
    }
    // id holds the last required id set before the break. For example, if seasonEndTime is
    // missing, id is R.id.seasonEndTime even though the optional guideline lookups ran earlier,
    // because they never write to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
