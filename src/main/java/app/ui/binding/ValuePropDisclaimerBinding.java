/*
 * Binds a disclaimer layout that consists of a single RenvoriaTextView, which serves as both the
 * root and the exposed text field. bind does no child lookups; it only casts the given view.
 * inflate inflates value_prop_item_disclaimer without attaching it, optionally adds it to the
 * parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ValuePropDisclaimerBinding implements ViewBinding {

    /**
     * root and text always refer to the same view.
     */
    @NonNull
    private final RenvoriaTextView root;

    @NonNull
    public final RenvoriaTextView text;

    private ValuePropDisclaimerBinding(@NonNull RenvoriaTextView root, @NonNull RenvoriaTextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static ValuePropDisclaimerBinding bind(@NonNull View view) {
        // The layout has no children to look up; only a null or non-RenvoriaTextView root can fail
        // here.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            // A root of any other type throws ClassCastException here.
            RenvoriaTextView text = (RenvoriaTextView) view;
            // The same view fills both parameters.
            return new ValuePropDisclaimerBinding(text, text);
        }
    }

    @NonNull
    public static ValuePropDisclaimerBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but not attached; parent must be non-null
        // if attachToParent is true.
        View root = layoutInflater.inflate(R.layout.value_prop_item_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RenvoriaTextView getRoot() {
        return this.root;
    }
}
