/*
 * Binds the daily_missions_progress_view layout: a ConstraintLayout root holding a background
 * view, checkmark and trophy views, two countdown texts, a ProgressBar inside its own container,
 * and two upsell controls. inflate creates the tree, and bind resolves all nine children by id in
 * a fixed order. bind returns the holder only when each child is found; otherwise it throws with
 * the first missing name. Every field is final and set once in the private constructor, so a
 * binding never changes which views it points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.feature.dailymissions.view.DailyMissionsProgressBackgroundView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DailyMissionsProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DailyMissionsProgressBackgroundView backgroundView;

  @NonNull
  public final View checkmark;

  @NonNull
  public final RenvoriaTextView countDown;

  @NonNull
  public final RenvoriaStrokeTextView largeCountDown;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final RenvoriaTextView simpleUpsellButton;

  @NonNull
  public final View trophy;

  @NonNull
  public final RenvoriaButton upsellButton;

  private DailyMissionsProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DailyMissionsProgressBackgroundView backgroundView, @NonNull View checkmark,
      @NonNull RenvoriaTextView countDown, @NonNull RenvoriaStrokeTextView largeCountDown,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout progressContainer,
      @NonNull RenvoriaTextView simpleUpsellButton, @NonNull View trophy,
      @NonNull RenvoriaButton upsellButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.checkmark = checkmark;
    this.countDown = countDown;
    this.largeCountDown = largeCountDown;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.simpleUpsellButton = simpleUpsellButton;
    this.trophy = trophy;
    this.upsellButton = upsellButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMissionsProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyMissionsProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. The parent
    // only shapes layout params, and attachToParent true requires it to be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.daily_missions_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyMissionsProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Each check breaks out of this block on null, leaving id at the view that failed. Later
    // lookups are skipped, so only the first absent view is reported even if several are missing.
    missingId: {
      id = R.id.backgroundView;
      // The typed assignment casts the found view to the field's class. A view with this id but
      // another class fails with ClassCastException rather than reaching the null check.
      DailyMissionsProgressBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.checkmark;
      View checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.countDown;
      RenvoriaTextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.largeCountDown;
      RenvoriaStrokeTextView largeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (largeCountDown == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      // progressContainer is a descendant looked up by id, unlike the root, which getRoot returns
      // through the cast below.
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.simpleUpsellButton;
      RenvoriaTextView simpleUpsellButton = ViewBindings.findChildViewById(rootView, id);
      if (simpleUpsellButton == null) {
        break missingId;
      }

      id = R.id.trophy;
      View trophy = ViewBindings.findChildViewById(rootView, id);
      if (trophy == null) {
        break missingId;
      }

      id = R.id.upsellButton;
      RenvoriaButton upsellButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DailyMissionsProgressViewBinding((ConstraintLayout) rootView, backgroundView,
          checkmark, countDown, largeCountDown, progress, progressContainer, simpleUpsellButton,
          trophy, upsellButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
