/*
 * Inflates the campaign list card and pulls ten required children out of it by id, in one fixed
 * order. bind stops at the first child it cannot find and throws with that child's resource name.
 * Otherwise it builds an instance whose fields are never null. The root is not looked up; it is
 * cast to LinearLayout when the instance is made. A root of a different class therefore surfaces
 * as ClassCastException, and only after all ten lookups have succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;
import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Holds the views of the renvoria_list_card_campaign layout under a LinearLayout root.
 */
public final class CampaignCardBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the view passed to bind, not from any child lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every field here it is final, so it keeps pointing at the view found at bind time even
     * if the layout is later changed.
     */
    @NonNull
    public final BlurView blurView;

    @NonNull
    public final LinearLayout renvoriaCardInfoContainer;

    @NonNull
    public final CardView renvoriaCardView;

    @NonNull
    public final AspectRatioImageView renvoriaCoverImageView;

    @NonNull
    public final AvatarView renvoriaCreatorAvatar;

    @NonNull
    public final RenvoriaTextView renvoriaCreatorName;

    @NonNull
    public final RenvoriaTextView renvoriaQuestionCount;

    @NonNull
    public final RenvoriaTextView renvoriaSponsoredLabel;

    @NonNull
    public final RenvoriaTextView renvoriaTitle;

    @NonNull
    public final RenvoriaTextView premiumLabel;

    /**
     * Private, so the only way to get an instance is through bind, which guarantees every argument
     * is non-null.
     */
    private CampaignCardBinding(@NonNull LinearLayout rootView, @NonNull BlurView blurView,
            @NonNull LinearLayout renvoriaCardInfoContainer, @NonNull CardView renvoriaCardView,
            @NonNull AspectRatioImageView renvoriaCoverImageView,
            @NonNull AvatarView renvoriaCreatorAvatar, @NonNull RenvoriaTextView renvoriaCreatorName,
            @NonNull RenvoriaTextView renvoriaQuestionCount,
            @NonNull RenvoriaTextView renvoriaSponsoredLabel, @NonNull RenvoriaTextView renvoriaTitle,
            @NonNull RenvoriaTextView premiumLabel) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.renvoriaCardInfoContainer = renvoriaCardInfoContainer;
        this.renvoriaCardView = renvoriaCardView;
        this.renvoriaCoverImageView = renvoriaCoverImageView;
        this.renvoriaCreatorAvatar = renvoriaCreatorAvatar;
        this.renvoriaCreatorName = renvoriaCreatorName;
        this.renvoriaQuestionCount = renvoriaQuestionCount;
        this.renvoriaSponsoredLabel = renvoriaSponsoredLabel;
        this.renvoriaTitle = renvoriaTitle;
        this.premiumLabel = premiumLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CampaignCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build the root's layout parameters. attachToRoot is false, so
        // inflate returns the card root, and attaching happens separately below.
        View root = inflater.inflate(R.layout.renvoria_list_card_campaign, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CampaignCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // A labelled block lets each failed check jump straight to the shared throw. A view found
        // later never clears an earlier failure, because no lookup runs after a break.
        missingId: {
            id = R.id.blurView;
            // The order of these lookups decides which id is reported when several are absent. For
            // example, if both blurView and premiumLabel are missing, only blurView is named.
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.renvoriaCardInfoContainer;
            LinearLayout renvoriaCardInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaCardInfoContainer == null) {
                break missingId;
            }

            id = R.id.renvoriaCardView;
            CardView renvoriaCardView = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaCardView == null) {
                break missingId;
            }

            id = R.id.renvoriaCoverImageView;
            // The cover image and the avatar use view classes from their own packages. If the
            // layout declares a different class under either id, this assignment throws
            // ClassCastException.
            AspectRatioImageView renvoriaCoverImageView = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaCoverImageView == null) {
                break missingId;
            }

            id = R.id.renvoriaCreatorAvatar;
            AvatarView renvoriaCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaCreatorAvatar == null) {
                break missingId;
            }

            id = R.id.renvoriaCreatorName;
            RenvoriaTextView renvoriaCreatorName = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaCreatorName == null) {
                break missingId;
            }

            id = R.id.renvoriaQuestionCount;
            RenvoriaTextView renvoriaQuestionCount = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaQuestionCount == null) {
                break missingId;
            }

            id = R.id.renvoriaSponsoredLabel;
            RenvoriaTextView renvoriaSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaSponsoredLabel == null) {
                break missingId;
            }

            id = R.id.renvoriaTitle;
            RenvoriaTextView renvoriaTitle = ViewBindings.findChildViewById(rootView, id);
            if (renvoriaTitle == null) {
                break missingId;
            }

            id = R.id.premiumLabel;
            // Checked last, so premiumLabel is reported as missing only when the other nine
            // children were all present.
            RenvoriaTextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
            if (premiumLabel == null) {
                break missingId;
            }

            // The root cast happens here, after all lookups, so the root's class is checked last
            // of all.
            return new CampaignCardBinding((LinearLayout) rootView, blurView, renvoriaCardInfoContainer,
                    renvoriaCardView, renvoriaCoverImageView, renvoriaCreatorAvatar, renvoriaCreatorName,
                    renvoriaQuestionCount, renvoriaSponsoredLabel, renvoriaTitle, premiumLabel);
        }
        // The message takes the form package:id/entry. For example, if the sponsored label is
        // missing, it ends in id/renvoriaSponsoredLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
