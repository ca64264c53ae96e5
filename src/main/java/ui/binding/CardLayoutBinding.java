/*
 * Binds the card_layout views: a CardView, two images, an actions row and a Lottie animation, all
 * under a ConstraintLayout root. inflate builds R.layout.card_layout and passes the root to bind.
 * bind checks the five children in a fixed order and either returns a fully populated binding or
 * throws naming the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class CardLayoutBinding implements ViewBinding {
    /**
     * Filled from R.id.actionsLayout.
     */
    public final LinearLayout actions;
    /**
     * Filled from R.id.radiusLottie and must be a LottieAnimationView, or the cast in bind fails.
     */
    public final LottieAnimationView animation;
    public final ImageView background;
    /**
     * A child found by R.id.cardView, distinct from the ConstraintLayout root.
     */
    public final CardView cardView;
    public final ImageView imageTitle;
    private final ConstraintLayout rootView;

    /**
     * Arguments are positional, and the two ImageView parameters share a type. Swapping background
     * and imageTitle at the call site would compile but bind the wrong views.
     */
    private CardLayoutBinding(ConstraintLayout rootView, CardView cardView, ImageView background, ImageView imageTitle, LinearLayout actions, LottieAnimationView animation) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.background = background;
        this.imageTitle = imageTitle;
        this.actions = actions;
        this.animation = animation;
    }

    public static CardLayoutBinding bind(View view) {
        // Each found view narrows id to the next ID, so the exception reports exactly which child
        // was missing.
        int id = R.id.cardView;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.image_background;
            ImageView background = (ImageView) ViewBindings.findChildViewById(view, id);
            if (background != null) {
                id = R.id.image_title;
                ImageView imageTitle = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageTitle != null) {
                    id = R.id.actionsLayout;
                    LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (actions != null) {
                        id = R.id.radiusLottie;
                        LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                        if (animation != null) {
                            // The root cast comes last, so a non-ConstraintLayout root fails only
                            // after all five lookups succeed.
                            return new CardLayoutBinding((ConstraintLayout) view, cardView, background, imageTitle, actions, animation);
                        }
                    }
                }
            }
        }
        // For example, if image_title is absent, id was last set to R.id.image_title, and that
        // full resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Attaching is done by addView after inflation, so a true attachToParent needs a non-null parent.
     */
    public static CardLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToRoot false lets the inflater build the root's layout
        // params from the parent without adding it.
        View root = layoutInflater.inflate(R.layout.card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
