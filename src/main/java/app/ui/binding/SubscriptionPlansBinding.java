/*
 * Binds a plans layout rooted in a FrameLayout with a blur view, a page indicator, a ViewPager2, a
 * RecyclerView, and two containers of different layout classes. inflate builds the view tree and
 * passes it to bind. bind finds the six children by ID in a fixed order and returns an instance
 * only if every one exists, otherwise throwing with the first missing ID. The pager and the
 * recycler view are bound together, so a layout lacking either cannot be bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;

public final class SubscriptionPlansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout pagerIndicator;

  /**
   * planUpgradeList and planUpgradeSwipe are bound as different classes, RelativeLayout and
   * ConstraintLayout. Changing either one's class in the layout without changing the type here
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout planUpgradeList;

  @NonNull
  public final ConstraintLayout planUpgradeSwipe;

  @NonNull
  public final ViewPager2 subscriptionPager;

  @NonNull
  public final RecyclerView subscriptionRecyclerView;

  private SubscriptionPlansBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurView,
      @NonNull LinearLayout pagerIndicator, @NonNull RelativeLayout planUpgradeList,
      @NonNull ConstraintLayout planUpgradeSwipe, @NonNull ViewPager2 subscriptionPager,
      @NonNull RecyclerView subscriptionRecyclerView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.pagerIndicator = pagerIndicator;
    this.planUpgradeList = planUpgradeList;
    this.planUpgradeSwipe = planUpgradeSwipe;
    this.subscriptionPager = subscriptionPager;
    this.subscriptionRecyclerView = subscriptionRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlansBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs: every failed lookup breaks to the same code after the
    // block. That code relies on id still holding the ID that was being searched.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      LinearLayout pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.planUpgradeList;
      RelativeLayout planUpgradeList = ViewBindings.findChildViewById(rootView, id);
      if (planUpgradeList == null) {
        break missingId;
      }

      id = R.id.planUpgradeSwipe;
      ConstraintLayout planUpgradeSwipe = ViewBindings.findChildViewById(rootView, id);
      if (planUpgradeSwipe == null) {
        break missingId;
      }

      id = R.id.subscriptionPager;
      // ViewPager2 contains its own internal RecyclerView. subscriptionRecyclerView below is a
      // separate view found by its own ID.
      ViewPager2 subscriptionPager = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPager == null) {
        break missingId;
      }

      id = R.id.subscriptionRecyclerView;
      RecyclerView subscriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRecyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching getRoot's return type. A different root class
      // fails here after all lookups succeed.
      return new SubscriptionPlansBinding((FrameLayout) rootView, blurView, pagerIndicator,
          planUpgradeList, planUpgradeSwipe, subscriptionPager, subscriptionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own FrameLayout for bind. parent, when given,
    // only supplies layout params until addView attaches the view.
    View root = inflater.inflate(R.layout.layout_subscription_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
