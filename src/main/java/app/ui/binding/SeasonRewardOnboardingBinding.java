/*
 * Holds the new-season reward dialog: a claim button, background, close and illustration images,
 * tag, title and description texts, and two optional guidelines. inflate creates the layout and
 * passes the root to bind, which checks the required views in a fixed order and throws, naming the
 * first missing one. The guidelines are looked up without being required, so a layout variant
 * without them still binds, and those two fields are then null. Callers must null-check the
 * guideline fields before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SeasonRewardOnboardingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RenvoriaButton btnClaim;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView illustrationImage;

    /**
     * Null when the inflated layout has no guidelineEndDescription view.
     */
    @Nullable
    public final Guideline endDescriptionGuideline;

    /**
     * Null when the inflated layout has no guidelineStartDescription view.
     */
    @Nullable
    public final Guideline startDescriptionGuideline;

    @NonNull
    public final RenvoriaTextView descriptionText;

    @NonNull
    public final RenvoriaTextView tagText;

    @NonNull
    public final RenvoriaTextView titleText;

    private SeasonRewardOnboardingBinding(@NonNull ConstraintLayout root,
                                          @NonNull RenvoriaButton btnClaim,
                                          @Nullable Guideline endDescriptionGuideline,
                                          @Nullable Guideline startDescriptionGuideline,
                                          @NonNull ImageView backgroundImage,
                                          @NonNull ImageView closeImage,
                                          @NonNull ImageView illustrationImage,
                                          @NonNull RenvoriaTextView descriptionText,
                                          @NonNull RenvoriaTextView tagText,
                                          @NonNull RenvoriaTextView titleText) {
        this.root = root;
        this.btnClaim = btnClaim;
        this.endDescriptionGuideline = endDescriptionGuideline;
        this.startDescriptionGuideline = startDescriptionGuideline;
        this.backgroundImage = backgroundImage;
        this.closeImage = closeImage;
        this.illustrationImage = illustrationImage;
        this.descriptionText = descriptionText;
        this.tagText = tagText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SeasonRewardOnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The root takes layout params from parent but is added to it only when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_game_reward_new_season_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeasonRewardOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup sets id first, so leaving this block early keeps the ID of the view
        // that was missing.
        missingId:
        {
            id = R.id.btnClaim;
            RenvoriaButton btnClaim = ViewBindings.findChildViewById(rootView, id);
            if (btnClaim != null) {
                // The guidelines are optional and may be null.
                Guideline endDescriptionGuideline = ViewBindings.findChildViewById(rootView, R.id.guidelineEndDescription);
                // Neither guideline lookup assigns id or is null-checked, so id stays
                // R.id.btnClaim until the background lookup replaces it.
                Guideline startDescriptionGuideline = ViewBindings.findChildViewById(rootView, R.id.guidelineStartDescription);
                id = R.id.ivBackground;
                ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
                if (backgroundImage != null) {
                    id = R.id.ivClose;
                    ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
                    if (closeImage != null) {
                        id = R.id.ivIllustration;
                        ImageView illustrationImage = ViewBindings.findChildViewById(rootView, id);
                        if (illustrationImage != null) {
                            id = R.id.tvDescription;
                            RenvoriaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                            if (descriptionText != null) {
                                id = R.id.tvTag;
                                RenvoriaTextView tagText = ViewBindings.findChildViewById(rootView, id);
                                if (tagText != null) {
                                    id = R.id.tvTitle;
                                    RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        // The root is cast to ConstraintLayout only after all six
                                        // required views are found.
                                        return new SeasonRewardOnboardingBinding((ConstraintLayout) rootView, btnClaim,
                                    endDescriptionGuideline, startDescriptionGuideline, backgroundImage,
                                    closeImage, illustrationImage, descriptionText, tagText, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view through tvDescription resolves but tvTag does not, id is
        // R.id.tvTag and the message names it; a missing guideline alone never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
