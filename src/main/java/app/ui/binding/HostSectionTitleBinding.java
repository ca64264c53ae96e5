/*
 * Wraps the item_host_section_title layout, a ConstraintLayout root with one required text view:
 * inflate builds the tree and passes it to bind, which finds titleTextView or throws an exception
 * carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class HostSectionTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RenvoriaTextView titleTextView;

    private HostSectionTitleBinding(final ConstraintLayout rootView, final RenvoriaTextView titleTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HostSectionTitleBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind expects; the
        // parent gets the view only when attachToParent is true, and must then be non-null.
        final View inflate = inflater.inflate(R.layout.item_host_section_title, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static HostSectionTitleBinding bind(final View view) {
        final RenvoriaTextView titleTextView = ViewBindings.findChildViewById(view, R.id.titleTextView);
        if (titleTextView == null) {
            final String resourceName = view.getResources().getResourceName(R.id.titleTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        return new HostSectionTitleBinding((ConstraintLayout)view, titleTextView);
    }
}
