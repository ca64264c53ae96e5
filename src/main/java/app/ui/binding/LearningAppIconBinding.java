/*
 * Binds the view_holder_learning_app_icon layout, which is a single ImageView. inflate creates it
 * and bind stores that one view both as the root and as icon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class LearningAppIconBinding implements ViewBinding {
    private final ImageView rootView;

    public final ImageView icon;

    private LearningAppIconBinding(ImageView rootView, ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @NonNull
    public static LearningAppIconBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both casts apply to the same object, so icon and getRoot refer to one ImageView; a
        // non-ImageView root fails with ClassCastException.
        return new LearningAppIconBinding((ImageView) rootView, (ImageView) rootView);
    }

    @NonNull
    public static LearningAppIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_learning_app_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }
}
