/*
 * Binds the activity_main_host layout by finding its one FragmentContainerView child once and
 * holding it, with the RelativeLayout root, as fields. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to a parent, and then hand the root to bind. bind does
 * the lookup and throws at once if the container is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class ActivityMainHostBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    private final RelativeLayout root;

    private ActivityMainHostBinding(@NonNull RelativeLayout root, @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityMainHostBinding bind(@NonNull View view) {
        // findChildViewById searches the children of view for the id; a null result means the
        // layout has no view with that id.
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fragment_container_view);
        if (fragmentContainer != null) {
            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivityMainHostBinding((RelativeLayout) view, fragmentContainer);
        }
        // The id is turned into its resource name so the message reads as a layout id rather than
        // a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragment_container_view)));
    }

    @NonNull
    public static ActivityMainHostBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout params declared on the root are not applied and the view is
        // left unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainHostBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout root, not the parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = layoutInflater.inflate(R.layout.activity_main_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
