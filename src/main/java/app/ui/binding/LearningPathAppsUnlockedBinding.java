/*
 * View binding for the apps-unlocked layout: inflate loads it and hands the root to bind, which
 * finds a close button, a title text view and a RecyclerView by ID. bind then casts the root to
 * ConstraintLayout and returns the typed references. The first missing ID ends bind with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class LearningPathAppsUnlockedBinding implements ViewBinding {
    public final RenvoriaButton closeButton;
    private final ConstraintLayout root;
    public final TextView title;
    /**
     * RecyclerView bound from the snake_case ID R.id.unlocked_apps; no adapter or layout manager
     * is set here.
     */
    public final RecyclerView unlockedApps;

    private LearningPathAppsUnlockedBinding(ConstraintLayout root, RenvoriaButton closeButton, TextView title, RecyclerView unlockedApps) {
        this.root = root;
        this.closeButton = closeButton;
        this.title = title;
        this.unlockedApps = unlockedApps;
    }

    public static LearningPathAppsUnlockedBinding bind(View view) {
        int i;
        String resourceName;
        // Looked up by R.id.close and checked first, then title, then unlocked_apps.
        RenvoriaButton closeButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.close);
        if (closeButton != null) {
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                RecyclerView unlockedApps = (RecyclerView) ViewBindings.findChildViewById(view, R.id.unlocked_apps);
                if (unlockedApps != null) {
                    // The cast fails with ClassCastException unless the root is a
                    // ConstraintLayout.
                    return new LearningPathAppsUnlockedBinding((ConstraintLayout) view, closeButton, title, unlockedApps);
                }
                // Both earlier lookups succeeded; the message carries the unlocked_apps resource
                // name.
                i = R.id.unlocked_apps;
                resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            i = R.id.title;
            resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        i = R.id.close;
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LearningPathAppsUnlockedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps attaching manual: attachToParent true with a null viewGroup
        // fails at addView, and bind runs only after the attach.
        View root = layoutInflater.inflate(R.layout.fragment_learning_path_apps_unlocked, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
