/*
 * Wraps an already inflated daily missions view tree in a binding that exposes the progress view,
 * the settings button and the root itself. There is no inflate method; callers inflate elsewhere
 * and pass the root to bind. bind looks up the two children by id and throws with the first
 * missing id's name if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.feature.dailymissions.view.DailyMissionsProgressView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class DailyMissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, stored a second time under a field name, not a child found by id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The layout id is dailyMissionsProgress, while the field is named progressView; the constructor
   * maps one onto the other.
   */
  @NonNull
  public final DailyMissionsProgressView progressView;

  @NonNull
  public final RenvoriaButton settingsButton;

  private DailyMissionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull DailyMissionsProgressView dailyMissionsProgress,
      @NonNull RenvoriaButton settingsButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.progressView = dailyMissionsProgress;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMissionsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Taking the root needs no lookup, so it can never break out; id is assigned only
      // afterwards.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // Here id is assigned on its own line before the lookup. It must still be set before each
      // lookup so that a break reports the right view.
      id = R.id.dailyMissionsProgress;
      // findChildViewById is generic, so the result is typed by the variable without an explicit
      // cast; a view of another type at this id causes a ClassCastException on assignment.
      DailyMissionsProgressView dailyMissionsProgress = ViewBindings.findChildViewById(rootView, id);
      if (dailyMissionsProgress == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      RenvoriaButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The root is passed both as the private root and as rootLayout.
      return new DailyMissionsBinding((FrameLayout) rootView, rootLayout, dailyMissionsProgress,
          settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
