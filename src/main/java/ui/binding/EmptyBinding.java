/*
 * Wraps the empty layout without looking up any child, so the binding carries only its root View.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.renvoria.kids.R;

public final class EmptyBinding implements ViewBinding {
    private final View rootView;

    private EmptyBinding(View rootView) {
        this.rootView = rootView;
    }

    public static EmptyBinding bind(View view) {
        // This null check is the only validation. Any view type is accepted because the root is
        // stored as a plain View.
        if (view != null) {
            return new EmptyBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * attachToParent true needs a non-null parent for addView.
     */
    public static EmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root is never looked into, so bind here succeeds for whatever
        // R.layout.empty produces.
        return bind(root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
