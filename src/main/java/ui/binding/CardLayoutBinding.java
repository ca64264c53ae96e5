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

/**
 * Holds the card layout. The card, the two images, the actions row and the Lottie view are all
 * required.
 */
public final class CardLayoutBinding implements ViewBinding {
    public final LinearLayout actions;
    public final LottieAnimationView animation;
    public final ImageView background;
    public final CardView cardView;
    public final ImageView imageTitle;
    private final ConstraintLayout rootView;

    private CardLayoutBinding(ConstraintLayout constraintLayout, CardView cardView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LottieAnimationView lottieAnimationView) {
        this.rootView = constraintLayout;
        this.cardView = cardView;
        this.background = imageView;
        this.imageTitle = imageView2;
        this.actions = linearLayout;
        this.animation = lottieAnimationView;
    }

    public static CardLayoutBinding bind(View view) {
        // Each found view narrows i to the next ID, so the exception reports exactly which child
        // was missing.
        int i = R.id.cardView;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            i = R.id.image_background;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.image_title;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = R.id.actionsLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        // The animation field is bound from the radiusLottie ID.
                        i = R.id.radiusLottie;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                        if (lottieAnimationView != null) {
                            return new CardLayoutBinding((ConstraintLayout) view, cardView, imageView, imageView2, linearLayout, lottieAnimationView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Attaching is done by addView after inflation, so a true z needs a non-null parent.
     */
    public static CardLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.card_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
