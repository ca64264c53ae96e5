/*
 * Wraps a reaction picker item whose bound root is a ShapeableImageView. bind looks up no children
 * and only casts the given view, and inflate creates the item and optionally attaches it to
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;

public final class ReactionPickerItemBinding implements ViewBinding {
    private final ShapeableImageView root;

    private ReactionPickerItemBinding(ShapeableImageView root) {
        this.root = root;
    }

    public static ReactionPickerItemBinding bind(View view) {
        // A null view throws NullPointerException with the message "rootView". A non-null view of
        // another type throws ClassCastException from the cast.
        if (view != null)
            return new ReactionPickerItemBinding((ShapeableImageView) view);
        throw new NullPointerException("rootView");
    }

    public static ReactionPickerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it.
        View view = layoutInflater.inflate(R.layout.layout_reaction_picker_item, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ShapeableImageView getRoot() {
        return this.root;
    }
}
