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

/**
 * The root CoordinatorLayout is also exposed as container.
 */
public final class ChooseActivityBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final RenvoriaTextView chooseActivityTitle;

    public final CoordinatorLayout container;

    public final RecyclerView itemList;

    public final ProgressBar loader;

    public final NestedScrollView nestedScroll;

    private ChooseActivityBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, RenvoriaTextView renvoriaTextView, CoordinatorLayout coordinatorLayout2, RecyclerView recyclerView, ProgressBar progressBar, NestedScrollView nestedScrollView) {
        this.root = coordinatorLayout;
        this.appBar = appBarLayout;
        this.chooseActivityTitle = renvoriaTextView;
        this.container = coordinatorLayout2;
        this.itemList = recyclerView;
        this.loader = progressBar;
        this.nestedScroll = nestedScrollView;
    }

    /**
     * The root is cast only after appBar and the title are found, so for a wrong root type the
     * missing-id check can fail before the cast does.
     */
    public static ChooseActivityBinding bind(View view) {
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.chooseActivityTitle;
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView != null) {
                // The same cast view becomes both root and container.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                i = R.id.itemList;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.loader;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                    if (progressBar != null) {
                        i = R.id.nestedScroll;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                        if (nestedScrollView != null)
                            return new ChooseActivityBinding(coordinatorLayout, appBarLayout, renvoriaTextView, coordinatorLayout, recyclerView, progressBar, nestedScrollView);
                    }
                }
            }
        }
        // i holds the id of the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Creates an unattached root, for use as an activity content view.
     */
    public static ChooseActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The root is never attached during inflation; it is added only when z is true, and a null
     * viewGroup then throws.
     */
    public static ChooseActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.choose_activity_layout, viewGroup, false);
        if (z)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
