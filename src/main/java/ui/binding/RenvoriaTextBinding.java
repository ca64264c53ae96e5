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

    private RenvoriaTextBinding(RenvoriaTextView renvoriaTextView, RenvoriaTextView renvoriaTextView2) {
        this.rootView = renvoriaTextView;
        this.text = renvoriaTextView2;
    }

    /**
     * A null view fails here with "rootView" instead of failing later on a cast.
     */
    public static RenvoriaTextBinding bind(View view) {
        if (view != null) {
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) view;
            return new RenvoriaTextBinding(renvoriaTextView, renvoriaTextView);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * The view is inflated with attachToParent false and added by hand only when z is true. A true
     * z with a null parent throws on addView.
     */
    public static RenvoriaTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.renvoria_text, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RenvoriaTextView getRoot() {
        return this.rootView;
    }
}
