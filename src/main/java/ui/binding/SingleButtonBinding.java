/*
 * Binds the single_button layout, a ConstraintLayout root holding one RenvoriaButton found by
 * R.id.button_single_button. inflate builds the layout and passes it to bind, which checks that
 * button before returning the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class SingleButtonBinding implements ViewBinding {
    public final RenvoriaButton button;
    private final ConstraintLayout rootView;

    private SingleButtonBinding(ConstraintLayout rootView, RenvoriaButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public static SingleButtonBinding bind(View view) {
        int id = R.id.button_single_button;
        RenvoriaButton button = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            // The root cast runs only after the button is found. A wrong root type throws
            // ClassCastException, not the missing-ID error.
            return new SingleButtonBinding((ConstraintLayout) view, button);
        }
        // With a single lookup, a failure here always names R.id.button_single_button.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The button is inflated unattached and added to the parent only when attachToParent is true. With attachToParent true,
     * the parent must not be null.
     */
    public static SingleButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // while the add stays conditional below.
        View root = layoutInflater.inflate(R.layout.single_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
