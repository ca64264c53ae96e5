package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import no.ixbevan.renvoria.android.ui.navigation.CustomDialogRootLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Binds the custom dialog layout. Its root must be a CustomDialogRootLayout with a required
 * contentContainer child.
 */
public final class DialogBinding implements ViewBinding {
    public final FrameLayout contentContainer;
    private final CustomDialogRootLayout rootView;

    private DialogBinding(CustomDialogRootLayout customDialogRootLayout, FrameLayout frameLayout) {
        this.rootView = customDialogRootLayout;
        this.contentContainer = frameLayout;
    }

    public static DialogBinding bind(View view) {
        int i = R.id.contentContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            return new DialogBinding((CustomDialogRootLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attach. No layout params are taken from a parent.
     */
    public static DialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * This overload attaches through addView only when z is true. A null viewGroup is allowed only
     * when z is false.
     */
    public static DialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.custom_dialog_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CustomDialogRootLayout getRoot() {
        return this.rootView;
    }
}
