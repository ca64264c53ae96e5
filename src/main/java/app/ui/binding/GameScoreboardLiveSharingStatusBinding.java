/*
 * Binds the live-sharing status layout on the game scoreboard: a LinearLayout root with an
 * animated Lottie icon and two text views. inflate creates the layout and passes it to bind. bind
 * requires all three children by ID and throws a NullPointerException naming the first one
 * missing. The root doubles as liveSharingStatusContainer, so that field and getRoot refer to the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameScoreboardLiveSharingStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liveSharingStatusContainer;

  @NonNull
  public final LottieAnimationView liveSharingStatusIcon;

  @NonNull
  public final RenvoriaTextView liveSharingStatusMessage;

  @NonNull
  public final RenvoriaTextView liveSharingStatusTitle;

  private GameScoreboardLiveSharingStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liveSharingStatusContainer,
      @NonNull LottieAnimationView liveSharingStatusIcon,
      @NonNull RenvoriaTextView liveSharingStatusMessage,
      @NonNull RenvoriaTextView liveSharingStatusTitle) {
    this.rootView = rootView;
    this.liveSharingStatusContainer = liveSharingStatusContainer;
    this.liveSharingStatusIcon = liveSharingStatusIcon;
    this.liveSharingStatusMessage = liveSharingStatusMessage;
    this.liveSharingStatusTitle = liveSharingStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the class's only inflate overload, so callers without a parent pass null and false.
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static GameScoreboardLiveSharingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_scoreboard_live_sharing_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameScoreboardLiveSharingStatusBinding bind(@NonNull View rootView) {
    // The cast happens before any ID lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing child is checked.
    LinearLayout liveSharingStatusContainer = (LinearLayout) rootView;

    int id;
    // Breaking out leaves id on the lookup that failed, and the error path below turns it into a
    // resource name.
    missingId: {
      id = R.id.liveSharingStatusIcon;
      LottieAnimationView liveSharingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveSharingStatusIcon == null) {
        break missingId;
      }

      id = R.id.liveSharingStatusMessage;
      RenvoriaTextView liveSharingStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (liveSharingStatusMessage == null) {
        break missingId;
      }

      id = R.id.liveSharingStatusTitle;
      RenvoriaTextView liveSharingStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveSharingStatusTitle == null) {
        break missingId;
      }

      return new GameScoreboardLiveSharingStatusBinding((LinearLayout) rootView,
          liveSharingStatusContainer, liveSharingStatusIcon, liveSharingStatusMessage,
          liveSharingStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
