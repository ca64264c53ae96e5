/*
 * Binds the views of the fragment_account_playlist_tutorial layout: a ConstraintLayout root
 * holding an action button, a close FrameLayout, a TabLayout and a ViewPager2. inflate builds the
 * view tree and passes its root to bind. bind looks up each child by id, stops at the first one it
 * cannot find, and otherwise stores all four in final fields. getRoot returns the root view.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class AccountPlaylistTutorialBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to ConstraintLayout, so a root of any other
     * type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final RenvoriaButton actionButton;

    public final FrameLayout closeButton;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    private AccountPlaylistTutorialBinding(ConstraintLayout rootView, RenvoriaButton actionButton,
            FrameLayout closeButton, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static AccountPlaylistTutorialBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before the lookup. Breaking out of this block therefore
        // leaves id naming the first view not found, and the lookups after it are skipped.
        missingId: {
            id = R.id.action_button;
            RenvoriaButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new AccountPlaylistTutorialBinding((ConstraintLayout) rootView, actionButton, closeButton, tabLayout,
                    viewPager);
        }
        // getResourceName turns the int id into its full package:id/entry name, so the message
        // names the missing view, for example tab_layout, rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AccountPlaylistTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the parent supply layout params
        // without attaching the view. The view is added explicitly below, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account_playlist_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
