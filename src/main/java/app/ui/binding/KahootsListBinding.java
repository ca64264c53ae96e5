/*
 * Binds a layout whose ConstraintLayout root holds one DirectionalRecyclerView. inflate builds the
 * layout and passes it to bind, which checks for the recycler view by id and wraps both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.DirectionalRecyclerView;

public final class KahootsListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DirectionalRecyclerView kahootsRecyclerView;

    private KahootsListBinding(ConstraintLayout rootView, DirectionalRecyclerView kahootsRecyclerView) {
        this.rootView = rootView;
        this.kahootsRecyclerView = kahootsRecyclerView;
    }

    public static KahootsListBinding bind(View view) {
        // With a single required child there is no id variable to track; the null check names the
        // recycler view's id directly.
        DirectionalRecyclerView kahootsRecyclerView = ViewBindings.findChildViewById(view, R.id.kahootsRecyclerView);
        if (kahootsRecyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.kahootsRecyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after the child
        // has been found.
        return new KahootsListBinding((ConstraintLayout) view, kahootsRecyclerView);
    }

    public static KahootsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind needs. parent still supplies layout params, and the view is added to
        // it only when attachToParent is true, in which case parent must be non-null.
        View view = inflater.inflate(R.layout.item_host_kahoots_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
