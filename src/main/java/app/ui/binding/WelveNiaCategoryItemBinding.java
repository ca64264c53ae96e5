/*
 * Wraps a category list item, R.layout.kids_learning_apps_category_list_item, whose root is a
 * single TextView with no child views. bind only checks the view for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes no child fields; callers use getRoot to reach the TextView.
 */
public final class WelveNiaCategoryItemBinding implements ViewBinding {
    private final TextView rootView;

    private WelveNiaCategoryItemBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * Null is rejected with an exception naming rootView, and a non-TextView fails the cast with
     * ClassCastException.
     */
    public static WelveNiaCategoryItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new WelveNiaCategoryItemBinding((TextView) rootView);
    }

    /**
     * root must be non-null when attachToRoot is true, because the view is added to it after
     * inflating.
     */
    public static WelveNiaCategoryItemBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.kids_learning_apps_category_list_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return WelveNiaCategoryItemBinding.bind(view);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
