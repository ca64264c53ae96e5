/*
 * Binds a FrameLayout root that holds one FragmentContainerView under the nav_host_fragment id.
 * inflate builds the layout, optionally attaches it, and passes it to bind, which throws a
 * NullPointerException naming that id if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class SubscriptionsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FragmentContainerView navHostFragment;

    private SubscriptionsBinding(FrameLayout rootView, FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    public static SubscriptionsBinding bind(View view) {
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(view, R.id.nav_host_fragment);
        if (navHostFragment == null) {
            String resourceName = view.getResources().getResourceName(R.id.nav_host_fragment);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a FrameLayout throws ClassCastException here, after the child has
        // been found.
        return new SubscriptionsBinding((FrameLayout) view, navHostFragment);
    }

    public static SubscriptionsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is built without a parent's layout params
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static SubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_kids_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
