/*
 * Binds value_prop_item_perks_top, whose root is the only view the binding exposes, so no child
 * lookups happen and no id can go missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class ValuePropPerksTopBinding implements ViewBinding {
    private final View rootView;

    /**
     * Same object as rootView; bind passes the root for both.
     */
    public final View content;

    private ValuePropPerksTopBinding(View rootView, View content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ValuePropPerksTopBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.value_prop_item_perks_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects only a null root; any other view of any class is accepted, since both fields are
     * typed View.
     */
    public static ValuePropPerksTopBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ValuePropPerksTopBinding(rootView, rootView);
    }
}
