/*
 * Binds the solo play screen layout, whose ConstraintLayout root contains an app bar, a
 * coordinator layout, a scroll view, a recycler view, a help button, a loading wrapper and a
 * title. The one-argument inflate delegates to the three-argument form with no parent, which
 * inflates the layout and passes its root to bind. bind resolves the seven children by id in
 * declaration order. It either returns a binding holding them all or throws for the first missing
 * one, so no field is null after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlaySoloModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView gameModeList;

  @NonNull
  public final CoordinatorLayout gameModeTopLayout;

  @NonNull
  public final RenvoriaButton helpButton;

  @NonNull
  public final LinearLayout loadingAnimationWrapper;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RenvoriaTextView title;

  private PlaySoloModeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView gameModeList, @NonNull CoordinatorLayout gameModeTopLayout,
      @NonNull RenvoriaButton helpButton, @NonNull LinearLayout loadingAnimationWrapper,
      @NonNull NestedScrollView scrollView, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.gameModeList = gameModeList;
    this.gameModeTopLayout = gameModeTopLayout;
    this.helpButton = helpButton;
    this.loadingAnimationWrapper = loadingAnimationWrapper;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaySoloModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached; it stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaySoloModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_solo_mode, parent, false);
    // The parent must be non-null whenever attachToParent is true; the one-argument overload never
    // sets the flag, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaySoloModeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants at any depth, but the root view itself
      // never matches an id.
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

      id = R.id.gameModeTopLayout;
      CoordinatorLayout gameModeTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameModeTopLayout == null) {
        break missingId;
      }

      id = R.id.helpButton;
      RenvoriaButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loadingAnimationWrapper;
      LinearLayout loadingAnimationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationWrapper == null) {
        break missingId;
      }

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

      return new PlaySoloModeBinding((ConstraintLayout) rootView, appBar, gameModeList,
          gameModeTopLayout, helpButton, loadingAnimationWrapper, scrollView, title);
    }
    // For example, if helpButton is absent, the three earlier lookups succeed and id becomes
    // R.id.helpButton. The break then skips the constructor and this message names helpButton.
    // loadingAnimationWrapper, scrollView and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
