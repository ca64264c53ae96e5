/*
 * Binds the recent-game title layout, whose only view is a RenvoriaTextView. inflate creates it,
 * attaches on request and passes it to bind. bind checks for null and uses the same view as both
 * root and title, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The layout is a single RenvoriaTextView, so the root and title are the same view and there are no
 * children to look up.
 */
public final class LobbyRecentGameTitleBinding implements ViewBinding {
  @NonNull
  private final RenvoriaTextView rootView;

  @NonNull
  public final RenvoriaTextView title;

  private LobbyRecentGameTitleBinding(@NonNull RenvoriaTextView rootView,
      @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RenvoriaTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyRecentGameTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null for
    // addView.
    View view = inflater.inflate(R.layout.lobby_recent_game_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LobbyRecentGameTitleBinding bind(@NonNull View rootView) {
    // Because there are no child lookups, the missing-view message used elsewhere cannot occur;
    // instead, a null root is rejected explicitly with a NullPointerException naming the
    // parameter.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    } else {
        // Both casts apply to the same object, so a root of another type fails with
        // ClassCastException.
        return new LobbyRecentGameTitleBinding((RenvoriaTextView) rootView, (RenvoriaTextView) rootView);
    }
  }
}
