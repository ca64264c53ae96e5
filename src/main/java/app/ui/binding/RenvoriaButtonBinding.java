package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * Binding whose root is a RenvoriaButton; there is no inflate method, so it only wraps a view that
 * already exists.
 */
public final class RenvoriaButtonBinding implements ViewBinding {
    private final RenvoriaButton rootView;

    private RenvoriaButtonBinding(RenvoriaButton rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RenvoriaButtonBinding bind(@NonNull View rootView) {
        // The null check runs before the cast; a root of any other type throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RenvoriaButtonBinding((RenvoriaButton) rootView);
    }

    @Override
    @NonNull
    public RenvoriaButton getRoot() {
        return rootView;
    }
}
