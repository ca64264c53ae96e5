/*
 * Binds the coordinator_layout: a FrameLayout root holding a footer container, a CoordinatorLayout
 * and a bottom sheet FrameLayout. bind looks up the three children in order and reuses the root
 * itself as the container field. inflate builds the layout and passes it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class CoordinatorBinding implements ViewBinding {
    public final FrameLayout bottomSheet;
    public final FrameLayout container;
    /**
     * Filled from R.id.snackbar_container.
     */
    public final CoordinatorLayout coordinator;
    public final FrameLayout footerContainer;
    private final FrameLayout rootView;

    private CoordinatorBinding(FrameLayout rootView, FrameLayout footerContainer, FrameLayout container, CoordinatorLayout coordinator, FrameLayout bottomSheet) {
        this.rootView = rootView;
        // The assignments follow a different order from the parameter list. Each is made by name,
        // so the order has no effect.
        this.bottomSheet = bottomSheet;
        this.footerContainer = footerContainer;
        this.container = container;
        this.coordinator = coordinator;
    }

    public static CoordinatorBinding bind(View view) {
        int id = R.id.footerContainer;
        FrameLayout footerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (footerContainer != null) {
            // The root is cast only after footerContainer is found. A missing footer is therefore
            // reported by ID before a non-FrameLayout root can raise ClassCastException.
            FrameLayout container = (FrameLayout) view;
            id = R.id.snackbar_container;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
            if (coordinator != null) {
                id = R.id.bottomSheet;
                FrameLayout bottomSheet = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (bottomSheet != null) {
                    // container is passed twice, as rootView and as container.
                    return new CoordinatorBinding(container, footerContainer, container, coordinator, bottomSheet);
                }
            }
        }
        // For example, if footerContainer is absent, no cast has run yet and id still holds
        // R.id.footerContainer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CoordinatorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params without
        // adding the view. The add happens only below.
        View root = layoutInflater.inflate(R.layout.coordinator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
