/*
 * Binds the fragment_reacting_users layout: a FrameLayout root holding a close-button frame, a
 * ConstraintLayout container, a divider, a TabLayout and a ViewPager2. Here container is a child
 * found by its own id, a separate object from the root. The one-argument inflate inflates detached
 * with no parent, and the three-argument form can attach. Both forms end in bind, which resolves
 * the five children in order and throws on the first that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvoria.kids.R;

public final class ReactingUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeButton is typed FrameLayout, so the layout must use a FrameLayout under close_button or
   * the lookup fails its cast.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ReactingUsersBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout closeButton,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactingUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attach; the caller owns placing the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactingUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below is the only attach and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_reacting_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactingUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      // Unlike a root-derived container, this one is searched for under the root by id, so it can
      // be missing and end the bind.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // bind only finds the TabLayout and the ViewPager2; it does not connect them, so any
      // tab-to-page link must be set up by the caller.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all five lookups, so a different root type only
      // shows once every child was found.
      return new ReactingUsersBinding((FrameLayout) rootView, closeButton, container, divider,
          tabLayout, viewPager);
    }
    // With close_button absent, the message ends in id/close_button regardless of what else is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
