/*
 * Binds the views of a reaction option button layout to typed fields, so callers can reach its
 * text button, image and Lottie animation without repeated lookups. inflate builds the view tree
 * and hands it to bind, which checks that each required child exists before storing the references
 * in one immutable object. getRoot returns the layout's top view.
 */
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

public final class ChallengeReactionButtonBinding implements ViewBinding {
    private final RelativeLayout root;

    public final RenvoriaButton buttonText;

    public final RelativeLayout container;

    public final ImageView image;

    public final LottieAnimationView lottie;

    /**
     * bind passes the same RelativeLayout as both root and container, so either field reaches the
     * top view.
     */
    private ChallengeReactionButtonBinding(RelativeLayout root, RenvoriaButton buttonText, RelativeLayout container, ImageView image, LottieAnimationView lottie) {
        this.root = root;
        this.buttonText = buttonText;
        this.container = container;
        this.image = image;
        this.lottie = lottie;
    }

    public static ChallengeReactionButtonBinding bind(View view) {
        int id = R.id.buttonText;
        RenvoriaButton buttonText = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
        if (buttonText != null) {
            // This cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout. It runs only after buttonText is found, so a missing buttonText is
            // reported before a wrong root type.
            RelativeLayout container = (RelativeLayout) view;
            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.lottie;
                LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                if (lottie != null)
                    return new ChallengeReactionButtonBinding(container, buttonText, container, image, lottie);
            }
        }
        // The lookups stop at the first null. In a layout that has buttonText but no image, id
        // still equals R.id.image when this line runs, and the message names the image.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The row is attached only when attachToParent is true; otherwise the caller adds it, as a list adapter
     * would.
     */
    public static ChallengeReactionButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.view_challenge_reaction_options_button, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
