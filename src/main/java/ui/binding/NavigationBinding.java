package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.ixbevan.renvoria.android.ui.navigation.CustomFragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds the bottom navigation and two fragment containers. All three are required.
 */
public final class NavigationBinding implements ViewBinding {
    public final BottomNavigationView bottomNavigation;
    public final CustomFragmentContainerView firstFragment;
    public final CustomFragmentContainerView secondFragment;
    private final ConstraintLayout rootView;

    private NavigationBinding(ConstraintLayout constraintLayout, BottomNavigationView bottomNavigationView, CustomFragmentContainerView customFragmentContainerView, CustomFragmentContainerView customFragmentContainerView2) {
        this.rootView = constraintLayout;
        this.bottomNavigation = bottomNavigationView;
        this.firstFragment = customFragmentContainerView;
        this.secondFragment = customFragmentContainerView2;
    }

    public static NavigationBinding bind(View view) {
        // i is updated before each lookup, so the exception message names the first ID not found.
        int i = R.id.bottom_navigation;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, i);
        if (bottomNavigationView != null) {
            i = R.id.firstFragment;
            CustomFragmentContainerView customFragmentContainerView = (CustomFragmentContainerView) ViewBindings.findChildViewById(view, i);
            if (customFragmentContainerView != null) {
                i = R.id.secondFragment;
                CustomFragmentContainerView customFragmentContainerView2 = (CustomFragmentContainerView) ViewBindings.findChildViewById(view, i);
                // Both fragment containers must be present. Losing either one makes bind throw,
                // even if navigation is found.
                if (customFragmentContainerView2 != null) {
                    return new NavigationBinding((ConstraintLayout) view, bottomNavigationView, customFragmentContainerView, customFragmentContainerView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A shortcut for inflating with no parent and no attach, for callers that set the content view
     * themselves.
     */
    public static NavigationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated with attachToParent false and then added only when z is true. A true z
     * with a null parent throws.
     */
    public static NavigationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.navigation, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
