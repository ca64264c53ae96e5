/*
 * Binds the rewards claim layout, a ConstraintLayout root with a badge, a progress view, two item
 * views and a blurred background, to typed fields. inflate creates the layout against an optional
 * parent, adds it to that parent only on request, and hands the root to bind. bind requires all
 * five children, checks them in a fixed order, and throws a NullPointerException that names the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.feature.elvenix.views.ElveNixClaimBadgeView;
import no.ixbevan.renvoria.android.feature.elvenix.views.ElveNixClaimItemView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.customviews.ProgressView;

public final class ElveNixClaimBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ElveNixClaimBadgeView claimBadge;
    public final ProgressView claimProgress;
    /**
     * firstItem and secondItem share the same view type and differ only by layout id, so the id
     * alone decides which field a view fills.
     */
    public final ElveNixClaimItemView firstItem;
    public final BlurView premiumBackground;
    public final ElveNixClaimItemView secondItem;

    private ElveNixClaimBinding(ConstraintLayout rootView, ElveNixClaimBadgeView claimBadge, ProgressView claimProgress, ElveNixClaimItemView firstItem, BlurView premiumBackground, ElveNixClaimItemView secondItem) {
        this.rootView = rootView;
        this.claimBadge = claimBadge;
        this.claimProgress = claimProgress;
        this.firstItem = firstItem;
        this.premiumBackground = premiumBackground;
        this.secondItem = secondItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ElveNixClaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here. When attachToParent is true, parent must be
        // non-null because addView is called on it below.
        View root = inflater.inflate(R.layout.game_rewards_claim_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElveNixClaimBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // A break carries id out of this block. For example, if premiumBackground is absent after
        // claimBadge, claimProgress and firstItem were found, the message names
        // R.id.premiumBackground.
        missingId: {
            id = R.id.claimBadge;
            ElveNixClaimBadgeView claimBadge = ViewBindings.findChildViewById(rootView, id);
            if (claimBadge == null) {
                break missingId;
            }

            id = R.id.claimProgress;
            ProgressView claimProgress = ViewBindings.findChildViewById(rootView, id);
            if (claimProgress == null) {
                break missingId;
            }

            id = R.id.firstItem;
            ElveNixClaimItemView firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.premiumBackground;
            BlurView premiumBackground = ViewBindings.findChildViewById(rootView, id);
            if (premiumBackground == null) {
                break missingId;
            }

            id = R.id.secondItem;
            ElveNixClaimItemView secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ElveNixClaimBinding((ConstraintLayout) rootView, claimBadge, claimProgress, firstItem,
                    premiumBackground, secondItem);
        }
        // Only a break reaches this line, so id is the first id in lookup order whose view was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
