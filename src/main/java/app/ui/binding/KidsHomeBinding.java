/*
 * Collects the views of the activity_kids_home layout, rooted in a CoordinatorLayout, into typed
 * fields. inflate creates the tree and calls bind, which walks eleven ids in a fixed order. Three
 * of them (dailyMissions, layoutAvatar and profileContainer) are included sub-layouts. Each of
 * these is handed, once found, to its own binding's bind, and the resulting binding object, not
 * the view, is stored. A missing direct lookup stops the walk and throws with that id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvoria.kids.R;

public final class KidsHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout toolbarContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A nested binding: the included layout's views are reached through its fields, and its root
   * view through getRoot.
   */
  @NonNull
  public final DailyMissionsBinding dailyMissions;

  @NonNull
  public final ImageView islandImage;

  @NonNull
  public final ImageView languageChooser;

  @NonNull
  public final ProfileSelectorBinding layoutAvatar;

  @NonNull
  public final LinearLayout enterPinLayout;

  @NonNull
  public final ProfileBinding profileContainer;

  @NonNull
  public final RecyclerView discoverList;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private KidsHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout toolbarContent,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull DailyMissionsBinding dailyMissions, @NonNull ImageView islandImage,
      @NonNull ImageView languageChooser, @NonNull ProfileSelectorBinding layoutAvatar,
      @NonNull LinearLayout enterPinLayout, @NonNull ProfileBinding profileContainer,
      @NonNull RecyclerView discoverList, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbarContent = toolbarContent;
    this.collapsingToolbar = collapsingToolbar;
    this.dailyMissions = dailyMissions;
    this.islandImage = islandImage;
    this.languageChooser = languageChooser;
    this.layoutAvatar = layoutAvatar;
    this.enterPinLayout = enterPinLayout;
    this.profileContainer = profileContainer;
    this.discoverList = discoverList;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so the root gets no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own CoordinatorLayout root, which
    // bind casts.
    View root = inflater.inflate(R.layout.activity_kids_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsHomeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Field names differ from ids here and below: clToolbarContent becomes toolbarContent,
      // ivIsland becomes islandImage, llEnterPin becomes enterPinLayout and rvDiscover becomes
      // discoverList.
      id = R.id.clToolbarContent;
      ConstraintLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dailyMissions;
      // Looked up as a plain View, since only its presence is checked here; the nested binding
      // built next resolves what is inside it.
      View dailyMissions = ViewBindings.findChildViewById(rootView, id);
      if (dailyMissions == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null; anything it
      // throws comes from inside that call, not from this method's missing-id path.
      DailyMissionsBinding binding_dailyMissions = DailyMissionsBinding.bind(dailyMissions);

      id = R.id.ivIsland;
      ImageView islandImage = ViewBindings.findChildViewById(rootView, id);
      if (islandImage == null) {
        break missingId;
      }

      id = R.id.languageChooser;
      ImageView languageChooser = ViewBindings.findChildViewById(rootView, id);
      if (languageChooser == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      View layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }
      // Same pattern as dailyMissions: the found view is wrapped, and only the wrapper is kept.
      ProfileSelectorBinding binding_layoutAvatar = ProfileSelectorBinding.bind(layoutAvatar);

      id = R.id.llEnterPin;
      LinearLayout enterPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterPinLayout == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      View profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }
      ProfileBinding binding_profileContainer = ProfileBinding.bind(profileContainer);

      id = R.id.rvDiscover;
      RecyclerView discoverList = ViewBindings.findChildViewById(rootView, id);
      if (discoverList == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      return new KidsHomeBinding((CoordinatorLayout) rootView, appBar, toolbarContent,
          collapsingToolbar, binding_dailyMissions, islandImage, languageChooser,
          binding_layoutAvatar, enterPinLayout, binding_profileContainer, discoverList,
          swipeToRefresh);
    }
    // Only lookups in this method reach here; a layout missing ivIsland leaves id at
    // R.id.ivIsland, and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
