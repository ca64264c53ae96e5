/*
 * Binds the discover page, a FrameLayout root holding an included daily-missions layout and a
 * FragmentContainerView. inflate builds the tree from R.layout.activity_kids_discover_page and
 * hands it to bind. bind casts the root, then finds the two children and wraps the included one in
 * its own binding. The root is exposed both through getRoot and as rootFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.renvoria.kids.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KidsDiscoverPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final DailyMissionsBinding dailyMissions;

  /**
   * The binding only holds this reference and adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private KidsDiscoverPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull DailyMissionsBinding dailyMissions,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.dailyMissions = dailyMissions;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsDiscoverPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsDiscoverPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kids_discover_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsDiscoverPageBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once. id is still unassigned at that point, which compiles because
      // the cast can never break out of the block.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.dailyMissions;
      View dailyMissions = ViewBindings.findChildViewById(rootView, id);
      if (dailyMissions == null) {
        break missingId;
      }
      // The included view is wrapped right away, so any failure from DailyMissionsBinding.bind
      // happens before fragmentContainer is searched.
      DailyMissionsBinding bindingDailyMissions = DailyMissionsBinding.bind(dailyMissions);

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new KidsDiscoverPageBinding((FrameLayout) rootView, rootFrame, bindingDailyMissions,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
