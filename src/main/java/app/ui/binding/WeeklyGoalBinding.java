/*
 * Gives typed access to a weekly goal widget: a WeeklyGoalProgressView, a BlurView, a completion
 * check mark, a Lottie animation and two text views. bind resolves these six children in a fixed
 * order from a root of any view class and either constructs the binding or throws naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.WeeklyGoalProgressView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class WeeklyGoalBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind needs no cast and accepts any root class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WeeklyGoalProgressView progress;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RenvoriaTextView bottomText;

  @NonNull
  public final RenvoriaTextView timeLeft;

  private WeeklyGoalBinding(@NonNull View rootView, @NonNull WeeklyGoalProgressView progress,
      @NonNull BlurView blurView, @NonNull ImageView checkMark,
      @NonNull LottieAnimationView lottieView, @NonNull RenvoriaTextView bottomText,
      @NonNull RenvoriaTextView timeLeft) {
    this.rootView = rootView;
    this.progress = progress;
    this.blurView = blurView;
    this.checkMark = checkMark;
    this.lottieView = lottieView;
    this.bottomText = bottomText;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyGoalBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it on the ID that was not found, for example
    // blurView when that is the first absent child.
    int id;
    missingId: {
      id = R.id.apWeeklyGoalProgress;
      WeeklyGoalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.ivCompletedCheckMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.lottieView;
      // LottieAnimationView comes from the Lottie library. A view with this ID but another class
      // throws ClassCastException at this assignment rather than taking the missing-ID path.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvWeeklyGoalBottomText;
      RenvoriaTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.tvWeeklyGoalTimeLeft;
      RenvoriaTextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // The root is passed through uncast, so once the six children are found, construction cannot
      // fail on the root's type.
      return new WeeklyGoalBinding(rootView, progress, blurView, checkMark, lottieView, bottomText,
          timeLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
