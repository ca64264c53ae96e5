/*
 * Binds the post-game screen layout: an avatar, a divider image, a RecyclerView, and two included
 * sub-layouts that are wrapped in their own binding objects. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind resolves every child by ID in order and either
 * builds a complete instance or throws, naming the first missing ID. The nested
 * DailyMissionsBinding and PostGameLaunchpadBinding are bound in the same pass, so one call gives
 * typed access to the whole screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;

public final class KidsPostGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaCompatImageView avatarDividerView;

  @NonNull
  public final LottieAnimationView avatarView;

  @NonNull
  public final DailyMissionsBinding dailyMissions;

  @NonNull
  public final PostGameLaunchpadBinding kidsPostGameCommonElements;

  @NonNull
  public final RecyclerView nextGamesListView;

  private KidsPostGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaCompatImageView avatarDividerView, @NonNull LottieAnimationView avatarView,
      @NonNull DailyMissionsBinding dailyMissions,
      @NonNull PostGameLaunchpadBinding kidsPostGameCommonElements,
      @NonNull RecyclerView nextGamesListView) {
    this.rootView = rootView;
    this.avatarDividerView = avatarDividerView;
    this.avatarView = avatarView;
    this.dailyMissions = dailyMissions;
    this.kidsPostGameCommonElements = kidsPostGameCommonElements;
    this.nextGamesListView = nextGamesListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsPostGameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. The id local always names the
    // view being searched, which is what the message after the block reports.
    missingId: {
      id = R.id.avatarDividerView;
      RenvoriaCompatImageView avatarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarDividerView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      LottieAnimationView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dailyMissions;
      View dailyMissions = ViewBindings.findChildViewById(rootView, id);
      if (dailyMissions == null) {
        break missingId;
      }
      // The included view is handed straight to its own bind. If one of its inner children is
      // missing, that call throws with the inner ID, and the outer lookups below never run.
      DailyMissionsBinding binding_dailyMissions = DailyMissionsBinding.bind(dailyMissions);

      id = R.id.kids_post_game_common_elements;
      View kidsPostGameCommonElements = ViewBindings.findChildViewById(rootView, id);
      if (kidsPostGameCommonElements == null) {
        break missingId;
      }
      PostGameLaunchpadBinding binding_kidsPostGameCommonElements = PostGameLaunchpadBinding.bind(kidsPostGameCommonElements);

      id = R.id.nextGamesListView;
      RecyclerView nextGamesListView = ViewBindings.findChildViewById(rootView, id);
      if (nextGamesListView == null) {
        break missingId;
      }

      return new KidsPostGameBinding((ConstraintLayout) rootView, avatarDividerView, avatarView,
          binding_dailyMissions, binding_kidsPostGameCommonElements, nextGamesListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KidsPostGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root. The caller must
    // supply them when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsPostGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so LayoutInflater can build layout params from it
    // without attaching. Attaching is then done by hand, so bind always receives the layout's own
    // root rather than the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_kids_post_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
