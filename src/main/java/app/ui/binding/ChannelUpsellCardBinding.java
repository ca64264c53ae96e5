/*
 * Binds the upsell card's child views to typed fields. inflate adds the layout's views straight
 * into a caller-supplied parent and then binds that parent. bind looks up each required child
 * under a root view by resource id, in a fixed order, casting each one to its widget class. The
 * first id that finds nothing breaks out of one labeled block to a throw that names that id. Only
 * when all fifteen views are found does bind build the holder, whose getRoot returns the view the
 * lookups searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.button.RenvoriaStrokeButton;

public final class ChannelUpsellCardBinding implements ViewBinding {
    /**
     * Typed as plain View because, when built through inflate, the root is whatever ViewGroup the
     * caller passed as parent, not a view created from this layout.
     */
    @NonNull
    private final View root;

    @NonNull
    public final RenvoriaStrokeButton btnExplore;
    @NonNull
    public final RenvoriaButton btnSubscribe;
    @NonNull
    public final RenvoriaButton btnSubscribeChannel;
    @NonNull
    public final RenvoriaStrokeButton btnViewChannel;
    @NonNull
    public final Barrier channelBarrier;
    @NonNull
    public final ConstraintLayout clAccessPassBanner;
    @NonNull
    public final ConstraintLayout clChannelBanner;
    @NonNull
    public final RenvoriaProfileView kpvChannelIcon;
    @NonNull
    public final LinearLayout llAccessPassBullets;
    @NonNull
    public final RenvoriaTextView tvChannelCardName;
    @NonNull
    public final RenvoriaTextView tvChannelCardTitle;
    @NonNull
    public final RenvoriaTextView tvRenvoriaCount;
    @NonNull
    public final RenvoriaTextView tvRenvoriaCountLabel;
    @NonNull
    public final RenvoriaTextView tvTitle;
    @NonNull
    public final View viewDiv;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself only stores the references and checks nothing.
     */
    private ChannelUpsellCardBinding(
        @NonNull View root,
        @NonNull RenvoriaStrokeButton btnExplore,
        @NonNull RenvoriaButton btnSubscribe,
        @NonNull RenvoriaButton btnSubscribeChannel,
        @NonNull RenvoriaStrokeButton btnViewChannel,
        @NonNull Barrier channelBarrier,
        @NonNull ConstraintLayout clAccessPassBanner,
        @NonNull ConstraintLayout clChannelBanner,
        @NonNull RenvoriaProfileView kpvChannelIcon,
        @NonNull LinearLayout llAccessPassBullets,
        @NonNull RenvoriaTextView tvChannelCardName,
        @NonNull RenvoriaTextView tvChannelCardTitle,
        @NonNull RenvoriaTextView tvRenvoriaCount,
        @NonNull RenvoriaTextView tvRenvoriaCountLabel,
        @NonNull RenvoriaTextView tvTitle,
        @NonNull View viewDiv) {
        this.root = root;
        this.btnExplore = btnExplore;
        this.btnSubscribe = btnSubscribe;
        this.btnSubscribeChannel = btnSubscribeChannel;
        this.btnViewChannel = btnViewChannel;
        this.channelBarrier = channelBarrier;
        this.clAccessPassBanner = clAccessPassBanner;
        this.clChannelBanner = clChannelBanner;
        this.kpvChannelIcon = kpvChannelIcon;
        this.llAccessPassBullets = llAccessPassBullets;
        this.tvChannelCardName = tvChannelCardName;
        this.tvChannelCardTitle = tvChannelCardTitle;
        this.tvRenvoriaCount = tvRenvoriaCount;
        this.tvRenvoriaCountLabel = tvRenvoriaCountLabel;
        this.tvTitle = tvTitle;
        this.viewDiv = viewDiv;
    }

    /**
     * Returns the view handed to bind; after inflate this is the caller's parent container, not a
     * view of this layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * There is no attachToParent flag here: the two-argument LayoutInflater.inflate with a
     * non-null root attaches the inflated views to parent at once, so the card's views always end
     * up inside parent.
     */
    @NonNull
    public static ChannelUpsellCardBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check rejects a
        // null parent with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_content_upsell_card, parent);
        // bind receives parent rather than the inflater's return value, so parent becomes this
        // binding's root and the lookups search all of parent's children, including any that were
        // there before inflation.
        return bind(parent);
    }

    @NonNull
    public static ChannelUpsellCardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the throw after the block can read the last
        // id tried; every break comes right after an assignment, which keeps id definitely
        // assigned at that point.
        int id;
        // A break out of missingId skips the return and falls through to the throw; the block
        // never ends normally because its last statement is a return.
        missingId:
        {
            // Each step assigns id before its lookup so that a failed lookup reports exactly this
            // id. findChildViewById searches the children of rootView, not rootView itself. If a
            // view exists under the id but is of another class, the cast throws ClassCastException
            // instead of the missing-view error.
            id = R.id.btnExplore;
            RenvoriaStrokeButton btnExplore = (RenvoriaStrokeButton) ViewBindings.findChildViewById(rootView, id);
            if (btnExplore == null) {
                break missingId;
            }

            id = R.id.btnSubscribe;
            RenvoriaButton btnSubscribe = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.btnSubscribeChannel;
            RenvoriaButton btnSubscribeChannel = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribeChannel == null) {
                break missingId;
            }

            id = R.id.btnViewChannel;
            RenvoriaStrokeButton btnViewChannel = (RenvoriaStrokeButton) ViewBindings.findChildViewById(rootView, id);
            if (btnViewChannel == null) {
                break missingId;
            }

            id = R.id.channelBarrier;
            Barrier channelBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (channelBarrier == null) {
                break missingId;
            }

            id = R.id.clAccessPassBanner;
            ConstraintLayout clAccessPassBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clAccessPassBanner == null) {
                break missingId;
            }

            id = R.id.clChannelBanner;
            ConstraintLayout clChannelBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clChannelBanner == null) {
                break missingId;
            }

            id = R.id.kpvChannelIcon;
            RenvoriaProfileView kpvChannelIcon = (RenvoriaProfileView) ViewBindings.findChildViewById(rootView, id);
            if (kpvChannelIcon == null) {
                break missingId;
            }

            id = R.id.llAccessPassBullets;
            LinearLayout llAccessPassBullets = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAccessPassBullets == null) {
                break missingId;
            }

            id = R.id.tvChannelCardName;
            RenvoriaTextView tvChannelCardName = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChannelCardName == null) {
                break missingId;
            }

            id = R.id.tvChannelCardTitle;
            RenvoriaTextView tvChannelCardTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChannelCardTitle == null) {
                break missingId;
            }

            id = R.id.tvRenvoriaCount;
            RenvoriaTextView tvRenvoriaCount = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRenvoriaCount == null) {
                break missingId;
            }

            id = R.id.tvRenvoriaCountLabel;
            RenvoriaTextView tvRenvoriaCountLabel = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRenvoriaCountLabel == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            RenvoriaTextView tvTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewDiv;
            // No cast, because the field is typed as plain View; any widget class under this id is
            // accepted.
            View viewDiv = ViewBindings.findChildViewById(rootView, id);
            if (viewDiv == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view; rootView is stored as given,
            // without a cast.
            return new ChannelUpsellCardBinding(
                rootView,
                btnExplore,
                btnSubscribe,
                btnSubscribeChannel,
                btnViewChannel,
                channelBarrier,
                clAccessPassBanner,
                clChannelBanner,
                kpvChannelIcon,
                llAccessPassBullets,
                tvChannelCardName,
                tvChannelCardTitle,
                tvRenvoriaCount,
                tvRenvoriaCountLabel,
                tvTitle,
                viewDiv);
        }
        // Example: if btnExplore and tvTitle are both absent, the first check breaks, id still
        // holds R.id.btnExplore, and the message names only that one. getResourceName returns the
        // full package:type/entry form.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
