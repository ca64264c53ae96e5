/*
 * Binds a launch-pad app card with a ConstraintLayout root that holds a Lottie animation view and
 * an image view. bind finds the animation first and the image second, and throws naming whichever
 * id it could not find. inflate inflates the layout without attaching it, optionally adds it to
 * the parent, then binds it.
 */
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

public final class LaunchPadAppCardBinding implements ViewBinding {

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageView image;

    @NonNull
    private final ConstraintLayout root;

    private LaunchPadAppCardBinding(@NonNull ConstraintLayout root, @NonNull LottieAnimationView animation, @NonNull ImageView image) {
        this.root = root;
        this.animation = animation;
        this.image = image;
    }

    @NonNull
    public static LaunchPadAppCardBinding bind(@NonNull View view) {
        // id is updated before each lookup. If ivImage is missing, id holds R.id.ivImage when the
        // throw runs.
        int id = R.id.avAnimation;
        LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (animation != null) {
            id = R.id.ivImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                // The root cast happens only after both children are found; a root that is not a
                // ConstraintLayout throws ClassCastException here.
                return new LaunchPadAppCardBinding((ConstraintLayout) view, animation, image);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LaunchPadAppCardBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for its layout params but not attached; addView below
        // attaches it only on request.
        View root = layoutInflater.inflate(R.layout.view_holder_launch_pad_app_card, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
