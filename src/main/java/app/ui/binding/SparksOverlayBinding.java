/*
 * Binds an overlay layout holding an overlay view, a Lottie sparks animation and a sunburst image
 * to typed fields. There is no inflate method, so the caller must supply an already created view
 * tree to bind. getRoot returns that tree's FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SparksOverlayBinding implements ViewBinding {
    private final FrameLayout root;

    public final View overlay;

    public final LottieAnimationView sparks;

    public final ImageView sunburst;

    private SparksOverlayBinding(FrameLayout frameLayout, View view, LottieAnimationView lottieAnimationView, ImageView imageView) {
        this.root = frameLayout;
        this.overlay = view;
        this.sparks = lottieAnimationView;
        this.sunburst = imageView;
    }

    public static SparksOverlayBinding bind(View view) {
        // i tracks the id being looked up, so the message below names the first view missing.
        // Example: with overlay and sparks present but sunburst missing, i ends at R.id.sunburst.
        int i = R.id.overlay;
        View view3 = ViewBindings.findChildViewById(view, i);
        if (view3 != null) {
            i = R.id.sparks;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
            if (lottieAnimationView != null) {
                i = R.id.sunburst;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                // The root is cast to FrameLayout only after all three children are found. A root
                // of another type throws ClassCastException rather than the NullPointerException
                // below.
                if (imageView != null)
                    return new SparksOverlayBinding((FrameLayout) view, view3, lottieAnimationView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
