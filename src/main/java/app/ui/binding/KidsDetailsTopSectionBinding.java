/*
 * Binds a details top-section layout for a view holder: a ConstraintLayout root with a card
 * holding an aspect-ratio cover image, a round creator avatar, a verified badge image, a linear
 * layout for the creator row, and creator-name and title texts. inflate creates the tree and
 * optionally attaches it. bind resolves the seven children in a fixed order and throws naming the
 * first one it cannot find. The layout IDs carry cv, iv, ll and tv prefixes that the field names
 * drop.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class KidsDetailsTopSectionBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * coverCard and coverImage come from separate IDs; bind does not check how they are nested in
     * the layout.
     */
    public final CardView coverCard;
    public final AspectRatioImageView coverImage;
    public final CircleImageView creatorAvatar;
    public final ImageView verifiedBadge;
    public final LinearLayout creatorLayout;
    public final RenvoriaTextView creatorName;
    public final RenvoriaTextView renvoriaTitle;

    private KidsDetailsTopSectionBinding(ConstraintLayout root, CardView coverCard, AspectRatioImageView coverImage, CircleImageView creatorAvatar, ImageView verifiedBadge,
                                         LinearLayout creatorLayout, RenvoriaTextView creatorName, RenvoriaTextView renvoriaTitle) {
        this.root = root;
        this.coverCard = coverCard;
        this.coverImage = coverImage;
        this.creatorAvatar = creatorAvatar;
        this.verifiedBadge = verifiedBadge;
        this.creatorLayout = creatorLayout;
        this.creatorName = creatorName;
        this.renvoriaTitle = renvoriaTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static KidsDetailsTopSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is attached below when requested, and a
        // null parent with true fails at addView.
        View view = inflater.inflate(R.layout.view_holder_kids_renvoria_details_top_section, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static KidsDetailsTopSectionBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress; if the card, cover image and avatar resolve but the
        // badge does not, id is R.id.ivVerifiedBadge when the block is left and the exception
        // names it.
        missingId: {
            id = R.id.cvCoverImage;
            CardView coverCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (coverCard != null) {
                id = R.id.ivCoverImage;
                AspectRatioImageView coverImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
                if (coverImage != null) {
                    id = R.id.ivCreatorAvatar;
                    // Cast to CircleImageView from the circleimageview library; a plain ImageView
                    // under this ID would throw ClassCastException.
                    CircleImageView creatorAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
                    if (creatorAvatar != null) {
                        id = R.id.ivVerifiedBadge;
                        // verifiedBadge is required, so the layout must always contain it; showing
                        // or hiding the badge has to go through the view's state, not by leaving
                        // it out of the layout.
                        ImageView verifiedBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (verifiedBadge != null) {
                            id = R.id.llCreator;
                            LinearLayout creatorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (creatorLayout != null) {
                                id = R.id.tvCreatorName;
                                RenvoriaTextView creatorName = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                                if (creatorName != null) {
                                    id = R.id.tvRenvoriaTitle;
                                    RenvoriaTextView renvoriaTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (renvoriaTitle != null) {
                                        // Built only after all seven lookups succeed, so every
                                        // field of a returned binding is non-null.
                                        return new KidsDetailsTopSectionBinding((ConstraintLayout) rootView, coverCard, coverImage, creatorAvatar, verifiedBadge, creatorLayout, creatorName, renvoriaTitle);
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
