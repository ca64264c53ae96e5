package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binding for a layout that is a single RenvoriaTextView, so text and the root are the same view.
 */
public final class ValuePropFooterBinding implements ViewBinding {
    private final RenvoriaTextView rootView;

    public final RenvoriaTextView text;

    private ValuePropFooterBinding(RenvoriaTextView rootView, RenvoriaTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    @Override
    public RenvoriaTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ValuePropFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.value_prop_item_footer, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ValuePropFooterBinding bind(@NonNull View rootView) {
        // The check throws before the casts; a root that is not a RenvoriaTextView throws
        // ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ValuePropFooterBinding((RenvoriaTextView) rootView, (RenvoriaTextView) rootView);
    }
}
