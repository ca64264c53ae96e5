/*
 * Ties the choose-activity screen layout to a binding object with fields for its app bar, title,
 * item list, progress bar and nested scroll view. Both inflate overloads create the tree and pass
 * it to bind. bind checks the five required children in a fixed order and throws on the first one
 * missing. The CoordinatorLayout at the top of the layout serves as both root and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseActivityBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final RenvoriaTextView chooseActivityTitle;

    public final CoordinatorLayout container;

    public final RecyclerView itemList;

    public final ProgressBar loader;

    public final NestedScrollView nestedScroll;

    private ChooseActivityBinding(CoordinatorLayout root, AppBarLayout appBar, RenvoriaTextView chooseActivityTitle, CoordinatorLayout container, RecyclerView itemList, ProgressBar loader, NestedScrollView nestedScroll) {
        this.root = root;
        this.appBar = appBar;
        this.chooseActivityTitle = chooseActivityTitle;
        this.container = container;
        this.itemList = itemList;
        this.loader = loader;
        this.nestedScroll = nestedScroll;
    }

    /**
     * view must be the CoordinatorLayout at the top of this layout, because the children are
     * searched below it. Passing a child view instead makes the lookups fail, and passing another
     * view type makes the cast fail.
     */
    public static ChooseActivityBinding bind(View view) {
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.chooseActivityTitle;
            RenvoriaTextView chooseActivityTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (chooseActivityTitle != null) {
                // The cast runs only after appBar and the title are found, so a wrong root type
                // surfaces only once those two lookups succeed.
                CoordinatorLayout container = (CoordinatorLayout) view;
                id = R.id.itemList;
                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (itemList != null) {
                    id = R.id.loader;
                    ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (loader != null) {
                        id = R.id.nestedScroll;
                        NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                        if (nestedScroll != null)
                            return new ChooseActivityBinding(container, appBar, chooseActivityTitle, container, itemList, loader, nestedScroll);
                    }
                }
            }
        }
        // id holds the id of the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params from, and the
     * root's XML layout_ attributes are not turned into params here.
     */
    public static ChooseActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The root is never attached during inflation; it is added only when attachToParent is true, and a null
     * parent then throws.
     */
    public static ChooseActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params that suit parent's type
        // without adding the view yet.
        View view = layoutInflater.inflate(R.layout.choose_activity_layout, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
