/*
 * Inflates and binds a game-mode help screen, giving typed access to its app bar, help container,
 * help list and nested scroll view under a CoordinatorLayout root. The one-argument inflate
 * delegates with no parent and no attachment. The three-argument inflate inflates detached, adds
 * the root to the parent only when asked, and then binds. bind throws a NullPointerException
 * naming the first of its four ids that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

public final class GameModeHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final RecyclerView helpList;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  private GameModeHelpBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout helpLayout, @NonNull RecyclerView helpList,
      @NonNull CoordinatorLayout contentLayout, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.helpLayout = helpLayout;
    this.helpList = helpList;
    this.contentLayout = contentLayout;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameModeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameModeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_mode_help, parent, false);
    // parent must be non-null here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameModeHelpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // The lookup order decides which id is reported: if appBar and gameModeHelpLayout exist but
    // gameModeHelpList does not, id was last set to gameModeHelpList.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.gameModeHelpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.gameModeHelpList;
      RecyclerView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      // The cast comes after the first three lookups, so a wrong root type shows up as
      // ClassCastException only when those three ids exist.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.nestedScroll;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      return new GameModeHelpBinding((CoordinatorLayout) rootView, appBar, helpLayout, helpList,
          contentLayout, nestedScrollView);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
