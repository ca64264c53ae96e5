/*
 * Binds the game mode screen, whose root is a CoordinatorLayout, to seven typed fields, one of
 * which is a nested PlayerLimitBinding rather than a view. inflate builds the layout and delegates
 * to bind. bind looks up each child by ID in a fixed order and aborts with a NullPointerException
 * naming the first absent ID. The coordinator field and getRoot return the same object, since both
 * come from the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameModeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  
  @NonNull
  public final AppBarLayout appBar;
  
  @NonNull
  public final RecyclerView gameModeList;
  
  @NonNull
  public final CoordinatorLayout coordinator;
  
  @NonNull
  public final RenvoriaButton helpButton;
  
  @NonNull
  public final PlayerLimitBinding playerLimitView;
  
  @NonNull
  public final NestedScrollView scrollView;
  
  @NonNull
  public final RenvoriaTextView title;
  
  private GameModeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView gameModeList, @NonNull CoordinatorLayout coordinator,
      @NonNull RenvoriaButton helpButton, @NonNull PlayerLimitBinding playerLimitView,
      @NonNull NestedScrollView scrollView, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.gameModeList = gameModeList;
    this.coordinator = coordinator;
    this.helpButton = helpButton;
    this.playerLimitView = playerLimitView;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent only to get layout params, and attaching is done separately. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.game_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameModeBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves the block and skips the constructor, so only a full set of successful
    // lookups reaches the return.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.gameModeList;
      RecyclerView gameModeList = ViewBindings.findChildViewById(rootView, id);
      if (gameModeList == null) {
        break missingId;
      }

      // This step does no lookup and no null check, because the root itself is the coordinator. A
      // root that is not a CoordinatorLayout throws ClassCastException at this cast, at a point
      // where id still holds gameModeList's ID.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.helpButton;
      RenvoriaButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.playerLimitView;
      // Only the presence of this ID is checked here, so the result is typed as a plain View.
      // PlayerLimitBinding.bind then turns it into the nested binding stored in the
      // playerLimitView field.
      View playerLimitView = ViewBindings.findChildViewById(rootView, id);
      if (playerLimitView == null) {
        break missingId;
      }
      PlayerLimitBinding binding_playerLimitView = PlayerLimitBinding.bind(playerLimitView);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GameModeBinding((CoordinatorLayout) rootView, appBar, gameModeList, coordinator,
          helpButton, binding_playerLimitView, scrollView, title);
    }
    // Reports the ID left by the failing lookup, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
