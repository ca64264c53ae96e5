/*
 * Binds a game background layout: a FrameLayout root holding a background ImageView and a plain
 * overlay View. bind requires both children and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields follow the IDs with the View suffix dropped: gameBackground comes from gameBackgroundView
 * and gameBackgroundOverlay from gameBackgroundOverlayView.
 */
public final class GameBackgroundBinding implements ViewBinding {
    public final ImageView gameBackground;
    public final View gameBackgroundOverlay;
    private final FrameLayout rootView;

    /**
     * The overlay comes before the image in the parameters, the reverse of the field order.
     */
    private GameBackgroundBinding(FrameLayout frameLayout, View view, ImageView imageView) {
        this.rootView = frameLayout;
        this.gameBackgroundOverlay = view;
        this.gameBackground = imageView;
    }

    /**
     * The overlay is looked up first, so if both are missing the message names
     * gameBackgroundOverlayView.
     */
    public static GameBackgroundBinding bind(View view) {
        int id = R.id.gameBackgroundOverlayView;
        View root = ViewBindings.findChildViewById(view, id);
        if (root != null) {
            id = R.id.gameBackgroundView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                return new GameBackgroundBinding((FrameLayout) view, root, imageView);
            }
        }
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
