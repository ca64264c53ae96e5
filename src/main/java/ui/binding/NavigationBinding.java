/*
 * Binds the navigation layout: a bottom navigation bar and two fragment containers under a
 * ConstraintLayout root. bind finds the three children in order and throws on the first one
 * missing. The one-argument inflate calls the three-argument one with a null parent and no attach.
 */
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

public final class NavigationBinding implements ViewBinding {
    public final BottomNavigationView bottomNavigation;
    /**
     * Filled from R.id.firstFragment and must be a CustomFragmentContainerView.
     */
    public final CustomFragmentContainerView firstFragment;
    /**
     * Filled from R.id.secondFragment, with the same type requirement as firstFragment.
     */
    public final CustomFragmentContainerView secondFragment;
    private final ConstraintLayout rootView;

    private NavigationBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation, CustomFragmentContainerView firstFragment, CustomFragmentContainerView secondFragment) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
    }

    public static NavigationBinding bind(View view) {
        // id is updated before each lookup, so the exception message names the first ID not found.
        int id = R.id.bottom_navigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(view, id);
        if (bottomNavigation != null) {
            id = R.id.firstFragment;
            CustomFragmentContainerView firstFragment = (CustomFragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (firstFragment != null) {
                id = R.id.secondFragment;
                CustomFragmentContainerView secondFragment = (CustomFragmentContainerView) ViewBindings.findChildViewById(view, id);
                if (secondFragment != null) {
                    // The root cast runs after all three lookups, so a non-ConstraintLayout root
                    // throws ClassCastException only once the children are found.
                    return new NavigationBinding((ConstraintLayout) view, bottomNavigation, firstFragment, secondFragment);
                }
            }
        }
        // For example, if only secondFragment is missing, id was last set to R.id.secondFragment,
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static NavigationBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent, the inflater has no parent from which to build the root's layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false and then added only when attachToParent is true. A true attachToParent
     * with a null parent throws.
     */
    public static NavigationBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
