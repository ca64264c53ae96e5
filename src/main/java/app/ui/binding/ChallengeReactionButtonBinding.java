package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * container and root are the same RelativeLayout, which bind passes twice.
 */
public final class ChallengeReactionButtonBinding implements ViewBinding {
    private final RelativeLayout root;

    public final RenvoriaButton buttonText;

    public final RelativeLayout container;

    public final ImageView image;

    public final LottieAnimationView lottie;

    private ChallengeReactionButtonBinding(RelativeLayout relativeLayout, RenvoriaButton renvoriaButton, RelativeLayout relativeLayout2, ImageView imageView, LottieAnimationView lottieAnimationView) {
        this.root = relativeLayout;
        this.buttonText = renvoriaButton;
        this.container = relativeLayout2;
        this.image = imageView;
        this.lottie = lottieAnimationView;
    }

    /**
     * The root is cast once the button is found; a later missing image or lottie still reports its
     * own id.
     */
    public static ChallengeReactionButtonBinding bind(View view) {
        int i = R.id.buttonText;
        RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
        if (renvoriaButton != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.lottie;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                if (lottieAnimationView != null)
                    return new ChallengeReactionButtonBinding(relativeLayout, renvoriaButton, relativeLayout, imageView, lottieAnimationView);
            }
        }
        // Reports the first of buttonText, image or lottie that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The row is attached only when z is true; otherwise the caller adds it, as a list adapter
     * would.
     */
    public static ChallengeReactionButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.view_challenge_reaction_options_button, viewGroup, false);
        if (z)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
