package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

/**
 * Binds a launch pad app card holding an animation and a static image.
 */
public final class LaunchPadAppCardBinding implements ViewBinding {

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageView image;

    @NonNull
    private final ConstraintLayout root;

    private LaunchPadAppCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LottieAnimationView lottieAnimationView, @NonNull ImageView imageView) {
        this.root = constraintLayout;
        this.animation = lottieAnimationView;
        this.image = imageView;
    }

    @NonNull
    public static LaunchPadAppCardBinding bind(@NonNull View view) {
        // The animation is looked up first, so if both children are absent the error names the
        // animation id.
        int i = R.id.avAnimation;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            i = R.id.ivImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                // The root cast runs last, after both children are confirmed.
                return new LaunchPadAppCardBinding((ConstraintLayout) view, lottieAnimationView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LaunchPadAppCardBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_holder_launch_pad_app_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
