package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import com.renvoria.kids.R;

/**
 * The layout is a single RenvoriaTextView, so root and text are the same object.
 */
public final class RenvoriaTextBinding implements ViewBinding {
    private final RenvoriaTextView rootView;
    public final RenvoriaTextView text;

    private RenvoriaTextBinding(RenvoriaTextView rootView, RenvoriaTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * A null view fails here with "rootView" instead of failing later on a cast.
     */
    public static RenvoriaTextBinding bind(View view) {
        if (view != null) {
            RenvoriaTextView text = (RenvoriaTextView) view;
            return new RenvoriaTextBinding(text, text);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * The view is inflated with attachToRoot false and added by hand only when attachToParent is true. A true
     * attachToParent with a null parent throws on addView.
     */
    public static RenvoriaTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.renvoria_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RenvoriaTextView getRoot() {
        return this.rootView;
    }
}
