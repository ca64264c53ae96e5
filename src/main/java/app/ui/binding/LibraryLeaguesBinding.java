/*
 * Binds the library leagues screen: an app bar, a swipe-to-refresh list area, an empty state with
 * title, message and button, a loading frame, an overlay and a Lottie animation, all under a
 * ConstraintLayout root. Callers get it from either inflate overload or from bind on an existing
 * root, and both inflate paths end in bind. bind looks up eleven children by id in a fixed order,
 * reuses the root as container, and throws NullPointerException naming the first missing id, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LibraryLeaguesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaAppBar appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout dataState;

  @NonNull
  public final RenvoriaButton emptyButton;

  @NonNull
  public final RenvoriaTextView emptyMessage;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RenvoriaTextView emptyTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final View overlay;

  /**
   * Bound from the id swipeToRefreshLayout, so searching the layout ids for the field name finds
   * nothing.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Resolved last, so its id is reported only when every other child was found.
   */
  @NonNull
  public final LottieAnimationView tumbleweed;

  private LibraryLeaguesBinding(@NonNull ConstraintLayout rootView, @NonNull RenvoriaAppBar appBar,
      @NonNull ConstraintLayout container, @NonNull RelativeLayout dataState,
      @NonNull RenvoriaButton emptyButton, @NonNull RenvoriaTextView emptyMessage,
      @NonNull LinearLayout emptyState, @NonNull RenvoriaTextView emptyTitle,
      @NonNull RecyclerView list, @NonNull FrameLayout loading, @NonNull View overlay,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull LottieAnimationView tumbleweed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.dataState = dataState;
    this.emptyButton = emptyButton;
    this.emptyMessage = emptyMessage;
    this.emptyState = emptyState;
    this.emptyTitle = emptyTitle;
    this.list = list;
    this.loading = loading;
    this.overlay = overlay;
    this.swipeToRefresh = swipeToRefresh;
    this.tumbleweed = tumbleweed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryLeaguesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflater cannot build layout params from
    // a parent and the root's layout_ attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryLeaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields parent-derived layout params without attaching; the
    // root is added only by the explicit addView when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_leagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryLeaguesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.appBar;
      RenvoriaAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.dataState;
      RelativeLayout dataState = ViewBindings.findChildViewById(rootView, id);
      if (dataState == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      RenvoriaButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      RenvoriaTextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      RenvoriaTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // container is the root itself, so it has no lookup and no missing-id case; the cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The lookup id differs from the field name; a layout that renames this id makes bind fail
      // here with that id in the message.
      id = R.id.swipeToRefreshLayout;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tumbleweed;
      LottieAnimationView tumbleweed = ViewBindings.findChildViewById(rootView, id);
      if (tumbleweed == null) {
        break missingId;
      }

      return new LibraryLeaguesBinding((ConstraintLayout) rootView, appBar, container, dataState,
          emptyButton, emptyMessage, emptyState, emptyTitle, list, loading, overlay,
          swipeToRefresh, tumbleweed);
    }
    // id holds the last assignment; for example, with appBar and dataState present but emptyButton
    // absent, the message names the emptyButton id and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
