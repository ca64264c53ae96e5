/*
 * Binds a promotion card with a CardView root and seven children: the main container, timer
 * layout, background, promotion icon, time icon, title text and timer text. bind looks them up in
 * that order and stops at the first missing id, throwing with that id's resource name. inflate
 * inflates layout_profile_promotion_screen without attaching it, optionally adds it to the parent,
 * and binds it. The found views are exposed as public final fields, and the root only through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PromotionScreenBinding implements ViewBinding {

    @NonNull
    public final ImageView background;

    @NonNull
    public final ConstraintLayout clTimerLayout;

    @NonNull
    public final ConstraintLayout promotionHolderMainContainer;

    @NonNull
    public final ImageView promotionIcon;

    @NonNull
    public final RenvoriaTextView promotionCardTitle;

    @NonNull
    private final CardView root;

    @NonNull
    public final ImageView timeIcon;

    @NonNull
    public final RenvoriaTextView timer;

    /**
     * The parameter order differs from the field order; each argument reaches its field only
     * through the assignments below, and bind passes its arguments in this same order.
     */
    private PromotionScreenBinding(CardView root, ConstraintLayout promotionHolderMainContainer, ConstraintLayout clTimerLayout, ImageView background, ImageView promotionIcon, ImageView timeIcon, RenvoriaTextView promotionCardTitle, RenvoriaTextView timer) {
        this.root = root;
        this.promotionHolderMainContainer = promotionHolderMainContainer;
        this.clTimerLayout = clTimerLayout;
        this.background = background;
        this.promotionIcon = promotionIcon;
        this.timeIcon = timeIcon;
        this.promotionCardTitle = promotionCardTitle;
        this.timer = timer;
    }

    @NonNull
    public static PromotionScreenBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, if ivTimeIcon is absent, the four earlier
        // lookups pass, id becomes R.id.ivTimeIcon, and the thrown message names it.
        int id = R.id.clPromotionHolderMainContainer;
        ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (mainContainer != null) {
            id = R.id.clTimerLayout;
            ConstraintLayout timerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (timerLayout != null) {
                id = R.id.ivBackground;
                ImageView backgroundView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backgroundView != null) {
                    id = R.id.ivPromotionIcon;
                    ImageView promotionIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (promotionIconView != null) {
                        id = R.id.ivTimeIcon;
                        ImageView timeIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (timeIconView != null) {
                            id = R.id.tvPromotionCardTitle;
                            // The title and timer are cast to RenvoriaTextView, so a plain
                            // TextView with either id fails with ClassCastException, not the
                            // missing-view message.
                            RenvoriaTextView titleView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = R.id.tvTimer;
                                RenvoriaTextView timerView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                                if (timerView != null) {
                                    // The root is cast to CardView only after all seven children
                                    // are found; a different root type throws ClassCastException
                                    // at this point.
                                    return new PromotionScreenBinding((CardView) rootView, mainContainer, timerLayout, backgroundView, promotionIconView, timeIconView, titleView, timerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check, since none of the nested blocks has an else branch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PromotionScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, so inflate returns the
        // card itself.
        View inflated = layoutInflater.inflate(R.layout.layout_profile_promotion_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView cast in bind.
        return this.root;
    }
}
