/*
 * Wraps a FrameLayout root without looking anything up: bind checks only for null and uses the
 * root both as the binding root and as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    private FrameRootBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameRootBinding bind(@NonNull View rootView) {
        // The explicit check is needed because the NonNull annotation does not stop a null at run
        // time. The message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // content is the root itself, so both fields refer to one FrameLayout. A root of any other
        // class throws ClassCastException here.
        FrameLayout content = (FrameLayout) rootView;
        return new FrameRootBinding((FrameLayout) rootView, content);
    }
}
