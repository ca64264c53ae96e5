/*
 * Binds an app details view tree that is inflated elsewhere, since only bind is offered. It checks
 * each required child by id and turns the two included sub-layouts into their own bindings. It
 * then either returns one instance or throws, naming the first missing id. The root must be a
 * ConstraintLayout; it is cast at the end, after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AppDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgGradient;

    @NonNull
    public final RenvoriaButton btnUnlockAllAppsParentZone;

    @NonNull
    public final ConstraintLayout clAppDetails;

    /**
     * Holds a nested binding built from the view whose id is layoutAppCard, so the field name and
     * the id it comes from differ.
     */
    @NonNull
    public final AppCardBinding appCard;

    /**
     * Holds a nested binding built from the view whose id is layoutReview.
     */
    @NonNull
    public final ReviewItemBinding review;

    @NonNull
    public final RecyclerView rvFamilyAppGallery;

    @NonNull
    public final RenvoriaTextView tvDescription;

    private AppDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGradient,
            @NonNull RenvoriaButton btnUnlockAllAppsParentZone,
            @NonNull ConstraintLayout clAppDetails, @NonNull AppCardBinding appCard,
            @NonNull ReviewItemBinding review, @NonNull RecyclerView rvFamilyAppGallery,
            @NonNull RenvoriaTextView tvDescription) {
        this.rootView = rootView;
        this.bgGradient = bgGradient;
        this.btnUnlockAllAppsParentZone = btnUnlockAllAppsParentZone;
        this.clAppDetails = clAppDetails;
        this.appCard = appCard;
        this.review = review;
        this.rvFamilyAppGallery = rvFamilyAppGallery;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must already be the inflated tree, because nothing is inflated or attached here.
     */
    @NonNull
    public static AppDetailsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.bgGradient;
            View bgGradient = ViewBindings.findChildViewById(rootView, id);
            if (bgGradient == null) {
                break missingId;
            }

            id = R.id.btnUnlockAllAppsParentZone;
            RenvoriaButton btnUnlockAllAppsParentZone = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlockAllAppsParentZone == null) {
                break missingId;
            }

            id = R.id.clAppDetails;
            ConstraintLayout clAppDetails = ViewBindings.findChildViewById(rootView, id);
            if (clAppDetails == null) {
                break missingId;
            }

            id = R.id.layoutAppCard;
            // Looked up as a plain View because only its presence matters at this point; its class
            // is not checked.
            View layoutAppCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppCard == null) {
                break missingId;
            }
            // Only the presence of the included card is checked here; what its own children must
            // be is left to AppCardBinding.bind. That call runs before the remaining lookups, so
            // if it throws, rvFamilyAppGallery and tvDescription are never checked.
            AppCardBinding appCard = AppCardBinding.bind(layoutAppCard);

            id = R.id.layoutReview;
            View layoutReview = ViewBindings.findChildViewById(rootView, id);
            if (layoutReview == null) {
                break missingId;
            }
            // Same as above: a missing child inside the review layout is reported by
            // ReviewItemBinding.bind, not here.
            ReviewItemBinding review = ReviewItemBinding.bind(layoutReview);

            id = R.id.rvFamilyAppGallery;
            RecyclerView rvFamilyAppGallery = ViewBindings.findChildViewById(rootView, id);
            if (rvFamilyAppGallery == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            RenvoriaTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // The root is cast only after every lookup. A root that is not a ConstraintLayout
            // therefore throws ClassCastException here rather than the missing-view exception.
            return new AppDetailsBinding((ConstraintLayout) rootView, bgGradient,
                    btnUnlockAllAppsParentZone, clAppDetails, appCard, review, rvFamilyAppGallery,
                    tvDescription);
        }
        // For example, if clAppDetails is absent, the name ends in id/clAppDetails, and the ids
        // after it are not tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
