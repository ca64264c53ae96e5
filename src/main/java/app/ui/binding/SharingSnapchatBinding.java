/*
 * Binds the sharing_game_screen_snapchat_view layout, whose LinearLayout root carries a
 * screen-capture container, business and avatar image groups, logos, medals, a game character
 * view, a label and an included points section. inflate builds the tree and calls bind, which
 * resolves sixteen child IDs in statement order, turns the included section into a nested
 * SharingPointsBinding, and builds one instance holding all of them. The first absent ID ends bind
 * with a NullPointerException naming it, so later views are not searched. The root is stored
 * twice, privately for getRoot and publicly as snapchatView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.common.AspectRatioFrameLayout;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class SharingSnapchatBinding implements ViewBinding {
    /**
     * Public fields are declared in the order bind looks the views up, which is also the
     * constructor's parameter order; keeping the three in step matters because many fields share
     * the RenvoriaCompatImageView type and a mix-up would still compile.
     */
    @NonNull
    public final ConstraintLayout businessImageCard;

    @NonNull
    public final RenvoriaCompatImageView businessRenvoriaImage;

    @NonNull
    public final RenvoriaCompatImageView businessMedal;

    @NonNull
    public final CardView cardViewContainer;

    @NonNull
    public final ConstraintLayout clAvatarContainer;

    @NonNull
    public final RenvoriaGameCharacterView gameCharacterView;

    @NonNull
    public final RenvoriaCompatImageView ivRibbon;

    @NonNull
    public final RenvoriaCompatImageView renvoriaLogo;

    @NonNull
    public final RenvoriaCompatImageView orgLogo;

    /**
     * bind casts to this exact class, so a layout that puts a plain FrameLayout under this ID
     * fails with ClassCastException.
     */
    @NonNull
    public final AspectRatioFrameLayout screenCaptureContainer;

    /**
     * Holds the nested binding built from the included view with ID sharingAfterGameResults, not
     * that view itself.
     */
    @NonNull
    public final SharingPointsBinding sharingAfterGameResults;

    @NonNull
    public final RenvoriaCompatImageView sharingAvatar;

    @NonNull
    public final RenvoriaCompatImageView sharingGameBackground;

    @NonNull
    public final RenvoriaCompatImageView sharingGameWhiteShadow;

    @NonNull
    public final RenvoriaCompatImageView sharingMedal;

    @NonNull
    public final RenvoriaTextView snapchatLabel;

    // The root layout itself, exposed as a field as well
    @NonNull
    public final LinearLayout snapchatView;

    /**
     * Assigned once in the constructor from the root passed by bind and returned by getRoot; it is
     * the same object as snapchatView.
     */
    private final LinearLayout rootView;

    /**
     * Eighteen parameters, most of them the same image type; the argument order in bind's return
     * must match this list exactly, as the compiler cannot tell same-typed views apart.
     */
    private SharingSnapchatBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout businessImageCard,
            @NonNull RenvoriaCompatImageView businessRenvoriaImage,
            @NonNull RenvoriaCompatImageView businessMedal, @NonNull CardView cardViewContainer,
            @NonNull ConstraintLayout clAvatarContainer,
            @NonNull RenvoriaGameCharacterView gameCharacterView,
            @NonNull RenvoriaCompatImageView ivRibbon, @NonNull RenvoriaCompatImageView renvoriaLogo,
            @NonNull RenvoriaCompatImageView orgLogo,
            @NonNull AspectRatioFrameLayout screenCaptureContainer,
            @NonNull SharingPointsBinding sharingAfterGameResults,
            @NonNull RenvoriaCompatImageView sharingAvatar,
            @NonNull RenvoriaCompatImageView sharingGameBackground,
            @NonNull RenvoriaCompatImageView sharingGameWhiteShadow,
            @NonNull RenvoriaCompatImageView sharingMedal, @NonNull RenvoriaTextView snapchatLabel,
            @NonNull LinearLayout snapchatView) {
        this.rootView = rootView;
        this.businessImageCard = businessImageCard;
        this.businessRenvoriaImage = businessRenvoriaImage;
        this.businessMedal = businessMedal;
        this.cardViewContainer = cardViewContainer;
        this.clAvatarContainer = clAvatarContainer;
        this.gameCharacterView = gameCharacterView;
        this.ivRibbon = ivRibbon;
        this.renvoriaLogo = renvoriaLogo;
        this.orgLogo = orgLogo;
        this.screenCaptureContainer = screenCaptureContainer;
        this.sharingAfterGameResults = sharingAfterGameResults;
        this.sharingAvatar = sharingAvatar;
        this.sharingGameBackground = sharingGameBackground;
        this.sharingGameWhiteShadow = sharingGameWhiteShadow;
        this.sharingMedal = sharingMedal;
        this.snapchatLabel = snapchatLabel;
        this.snapchatView = snapchatView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent; the returned root has no parent layout params.
     */
    @NonNull
    public static SharingSnapchatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharingSnapchatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the inflated LinearLayout and not the parent, which
        // keeps the cast in bind valid; attaching is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.sharing_game_screen_snapchat_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Trace: if orgLogo is absent, eight lookups succeed, id is R.id.orgLogo when the break runs,
     * and neither screenCaptureContainer nor the included points section is examined.
     */
    @NonNull
    public static SharingSnapchatBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its ID for the error below.
        int id;
        missingId: {
            id = R.id.businessImageCard;
            ConstraintLayout businessImageCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (businessImageCard == null) {
                break missingId;
            }

            id = R.id.businessRenvoriaImage;
            RenvoriaCompatImageView businessRenvoriaImage = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (businessRenvoriaImage == null) {
                break missingId;
            }

            id = R.id.businessMedal;
            RenvoriaCompatImageView businessMedal = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (businessMedal == null) {
                break missingId;
            }

            id = R.id.cardViewContainer;
            CardView cardViewContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer == null) {
                break missingId;
            }

            id = R.id.clAvatarContainer;
            ConstraintLayout clAvatarContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clAvatarContainer == null) {
                break missingId;
            }

            id = R.id.gameCharacterView;
            RenvoriaGameCharacterView gameCharacterView = (RenvoriaGameCharacterView) ViewBindings.findChildViewById(rootView, id);
            if (gameCharacterView == null) {
                break missingId;
            }

            id = R.id.ivRibbon;
            RenvoriaCompatImageView ivRibbon = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRibbon == null) {
                break missingId;
            }

            id = R.id.renvoriaLogo;
            RenvoriaCompatImageView renvoriaLogo = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (renvoriaLogo == null) {
                break missingId;
            }

            id = R.id.orgLogo;
            RenvoriaCompatImageView orgLogo = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (orgLogo == null) {
                break missingId;
            }

            id = R.id.screenCaptureContainer;
            AspectRatioFrameLayout screenCaptureContainer = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (screenCaptureContainer == null) {
                break missingId;
            }

            // Looked up as a plain View so that its absence is reported here under its own ID
            // before any nested binding is tried.
            id = R.id.sharingAfterGameResults;
            View sharingAfterGameResults = ViewBindings.findChildViewById(rootView, id);
            if (sharingAfterGameResults == null) {
                break missingId;
            }
            // Any exception from SharingPointsBinding.bind propagates unchanged and skips the
            // remaining lookups from sharingAvatar on.
            SharingPointsBinding binding_sharingAfterGameResults = SharingPointsBinding.bind(sharingAfterGameResults);

            id = R.id.sharingAvatar;
            RenvoriaCompatImageView sharingAvatar = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharingAvatar == null) {
                break missingId;
            }

            id = R.id.sharingGameBackground;
            RenvoriaCompatImageView sharingGameBackground = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharingGameBackground == null) {
                break missingId;
            }

            id = R.id.sharingGameWhiteShadow;
            RenvoriaCompatImageView sharingGameWhiteShadow = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharingGameWhiteShadow == null) {
                break missingId;
            }

            id = R.id.sharingMedal;
            RenvoriaCompatImageView sharingMedal = (RenvoriaCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharingMedal == null) {
                break missingId;
            }

            id = R.id.snapchatLabel;
            RenvoriaTextView snapchatLabel = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (snapchatLabel == null) {
                break missingId;
            }

            // This cast runs only after all sixteen lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout snapchatView = (LinearLayout) rootView;

            // The nested binding, not the raw included view, fills the sharingAfterGameResults
            // slot; the root goes into both the first and the last slot.
            return new SharingSnapchatBinding((LinearLayout) rootView, businessImageCard,
                    businessRenvoriaImage, businessMedal, cardViewContainer, clAvatarContainer,
                    gameCharacterView, ivRibbon, renvoriaLogo, orgLogo, screenCaptureContainer,
                    binding_sharingAfterGameResults, sharingAvatar, sharingGameBackground,
                    sharingGameWhiteShadow, sharingMedal, snapchatLabel, snapchatView);
        }
        // Resolves the ID left in id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
