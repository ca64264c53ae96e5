package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds a layout that has exactly one required button under a ConstraintLayout root.
 */
public final class SingleButtonBinding implements ViewBinding {
    public final RenvoriaButton button;
    private final ConstraintLayout rootView;

    private SingleButtonBinding(ConstraintLayout constraintLayout, RenvoriaButton renvoriaButton) {
        this.rootView = constraintLayout;
        this.button = renvoriaButton;
    }

    /**
     * A missing button throws a NullPointerException naming its ID. The root must be a
     * ConstraintLayout.
     */
    public static SingleButtonBinding bind(View view) {
        int i = R.id.button_single_button;
        RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
        if (renvoriaButton != null) {
            return new SingleButtonBinding((ConstraintLayout) view, renvoriaButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The button is inflated unattached and added to the parent only when z is true. With z true,
     * the parent must not be null.
     */
    public static SingleButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.single_button, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
