/*
 * Binds the game_rewards_claim_item layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent, adds
 * the layout's views to it and binds against the parent itself, so getRoot returns the container
 * the caller passed in. bind resolves seven views (background container, border, claim button,
 * item image, type text, character view and state icon) in a fixed order and throws naming the
 * first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class ElveNixClaimItemBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever view was given to bind; no cast is made,
     * unlike the bindings that own a typed root.
     */
    private final View root;
    public final ConstraintLayout backgroundContainer;
    public final FrameLayout border;
    public final RenvoriaButton claimButton;
    public final AppCompatImageView itemImageView;
    public final RenvoriaTextView itemTypeView;
    public final RenvoriaGameCharacterView itemView;
    public final ImageView stateIcon;

    private ElveNixClaimItemBinding(View root, ConstraintLayout backgroundContainer, FrameLayout border, RenvoriaButton claimButton,
                                        AppCompatImageView itemImageView, RenvoriaTextView itemTypeView, RenvoriaGameCharacterView itemView, ImageView stateIcon) {
        this.root = root;
        this.backgroundContainer = backgroundContainer;
        this.border = border;
        this.claimButton = claimButton;
        this.itemImageView = itemImageView;
        this.itemTypeView = itemTypeView;
        this.itemView = itemView;
        this.stateIcon = stateIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * There is no attach flag: the two-argument LayoutInflater.inflate attaches to a non-null
     * parent, so the inflated views become part of parent immediately.
     */
    public static ElveNixClaimItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected with NullPointerException carrying the message parent before
        // any inflation happens, since the views would have nowhere to go.
        if (parent != null) {
            inflater.inflate(R.layout.game_rewards_claim_item, parent);
            // The inflate result is not used; binding against parent means getRoot later returns
            // parent itself.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    public static ElveNixClaimItemBinding bind(View rootView) {
        int id;
        missingId: {
            // id tracks the lookup in progress; if backgroundContainer, border and claimButton
            // resolve but itemImageView does not, the block is left with id equal to
            // R.id.itemImageView and that name goes into the exception.
            id = R.id.backgroundContainer;
            ConstraintLayout backgroundContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (backgroundContainer != null) {
                id = R.id.border;
                FrameLayout border = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (border != null) {
                    id = R.id.claimButton;
                    RenvoriaButton claimButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                    if (claimButton != null) {
                        id = R.id.itemImageView;
                        // Cast to AppCompatImageView, so a view of another type under this ID
                        // throws ClassCastException rather than being reported as missing.
                        AppCompatImageView itemImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (itemImageView != null) {
                            id = R.id.itemTypeView;
                            RenvoriaTextView itemTypeView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                            if (itemTypeView != null) {
                                id = R.id.itemView;
                                // The character view is a custom component and, like every other
                                // view here, is required; a layout without it cannot be bound.
                                RenvoriaGameCharacterView itemView = (RenvoriaGameCharacterView) ViewBindings.findChildViewById(rootView, id);
                                if (itemView != null) {
                                    id = R.id.stateIcon;
                                    ImageView stateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (stateIcon != null) {
                                        return new ElveNixClaimItemBinding(rootView, backgroundContainer, border, claimButton,
                                                itemImageView, itemTypeView, itemView, stateIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
