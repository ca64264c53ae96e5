/*
 * Binds a layout whose root is itself the single AppCompatImageView, so there are no children to
 * look up; bind only checks and casts the root. inflate builds the view from its layout resource
 * and can add it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class ValuePropImageBinding implements ViewBinding {
    private final AppCompatImageView rootView;
    public final AppCompatImageView image;

    private ValuePropImageBinding(
        AppCompatImageView rootView, 
        AppCompatImageView image
    ) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public AppCompatImageView getRoot() {
        return rootView;
    }

    public static ValuePropImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.value_prop_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ValuePropImageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is passed as both rootView and image, so they are the same view; a root of
        // another class throws ClassCastException.
        return new ValuePropImageBinding((AppCompatImageView) rootView, (AppCompatImageView) rootView);
    }
}
