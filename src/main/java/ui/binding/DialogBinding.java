/*
 * Binds the custom_dialog_layout, whose CustomDialogRootLayout root holds one FrameLayout content
 * container. The one-argument inflate delegates to the three-argument one with no parent. Both
 * paths end in bind, which checks the container and builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import no.ixbevan.renvoria.android.ui.navigation.CustomDialogRootLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class DialogBinding implements ViewBinding {
    public final FrameLayout contentContainer;
    /**
     * Typed as CustomDialogRootLayout, so getRoot hands callers that type directly.
     */
    private final CustomDialogRootLayout rootView;

    private DialogBinding(CustomDialogRootLayout rootView, FrameLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    public static DialogBinding bind(View view) {
        int id = R.id.contentContainer;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (contentContainer != null) {
            // The root is cast only after the child is found. A wrong root type fails with
            // ClassCastException rather than the missing-ID error.
            return new DialogBinding((CustomDialogRootLayout) view, contentContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogBinding inflate(LayoutInflater layoutInflater) {
        // With no parent there is nothing from which the inflater can build the root's layout
        // params. Callers needing those should use the three-argument overload with a parent.
        return inflate(layoutInflater, null, false);
    }

    /**
     * This overload attaches through addView only when attachToParent is true. A null parent is allowed only
     * when attachToParent is false.
     */
    public static DialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.custom_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CustomDialogRootLayout getRoot() {
        return this.rootView;
    }
}
