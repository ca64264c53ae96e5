package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.renvoria.kids.R;

/**
 * Wraps a layout with no bound children, so only the root is kept.
 */
public final class EmptyBinding implements ViewBinding {
    private final View rootView;

    private EmptyBinding(View view) {
        this.rootView = view;
    }

    /**
     * Null is rejected explicitly because there is no child lookup to fail on.
     */
    public static EmptyBinding bind(View view) {
        if (view != null) {
            return new EmptyBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * z true needs a non-null viewGroup for addView.
     */
    public static EmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.empty, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
