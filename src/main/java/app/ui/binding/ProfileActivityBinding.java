/*
 * Binds the profile screen layout to typed fields, either by inflating it through one of two
 * inflate overloads or by wrapping an existing hierarchy with bind. bind walks the required ids in
 * a fixed order inside one labeled block, and any id that finds no child breaks out to a throw
 * that names it. Plain widgets are cast to their class. Fourteen ids point at included layouts:
 * these are found as raw views and passed to another binding type's bind, and the field stores
 * that nested binding. The holder is created only after every lookup succeeds, with the root cast
 * to ConstraintLayout at the last step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.feature.elvenix.component.ElveNixBannerView;
import no.ixbevan.renvoria.android.feature.profile.ProfileGameCharacterCardView;
import no.ixbevan.renvoria.android.feature.studentpass.view.StudentPassInfoCardView;
import no.ixbevan.renvoria.android.welvenia.view.card.WelveNiaCollectionCardView;
import no.ixbevan.renvoria.android.profile.SubscriptionPlansView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import ui.binding.ConstraintProfileBinding;

public final class ProfileActivityBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, but the cast happens only in the constructor call at the end of
     * bind, so a root of another class passes every lookup and then fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds a nested binding, not a view; the included layout's own children are reached through
     * it. skinsSelector uses the same binding type, each bound from its own included view.
     */
    @NonNull
    public final IconTitleRowBinding appIconSelector;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final BlurView blurView;
    /**
     * One of five BlurredStatRowBinding fields (challengesPlayed, createdKahoots, hostedKahoots,
     * livePlayed, playedKahoots). Each is created from a different id, so they share a type but
     * wrap separate views.
     */
    @NonNull
    public final BlurredStatRowBinding challengesPlayed;
    @NonNull
    public final ImageView changeProfileHintArrowView;
    @NonNull
    public final RenvoriaTextView changeProfileHintMessageView;
    @NonNull
    public final ContentSubscriptionBinding2 contentSubscriptionPlan;
    @NonNull
    public final CardView createdHostedBlock;
    @NonNull
    public final BlurredStatRowBinding createdKahoots;
    @NonNull
    public final BlurView customizationBackground;
    @NonNull
    public final FrameLayout customizationContentBackground;
    /**
     * A plain View, like the three separator fields further down; bind does no cast for these, so
     * any widget class under their ids is accepted.
     */
    @NonNull
    public final View dividerPurchasedContent;
    /**
     * Backed by R.id.hint_overlay, the only snake_case id in this binding, so searching the layout
     * for hintOverlay will not find it.
     */
    @NonNull
    public final FrameLayout hintOverlay;
    @NonNull
    public final BlurredStatRowBinding hostedKahoots;
    /**
     * One of three IconTextItemBinding fields, each wrapping a different included view; editing
     * one of them does not affect the others.
     */
    @NonNull
    public final IconTextItemBinding layoutActivateStudentPass;
    @NonNull
    public final IconTextItemBinding layoutPlanAndFeature;
    @NonNull
    public final IconTextItemBinding layoutPurchasedContent;
    @NonNull
    public final WelveNiaCollectionCardView learningAppCollectionCard;
    @NonNull
    public final BlurredStatRowBinding livePlayed;
    @NonNull
    public final LinearLayout llActivateStudentPass;
    @NonNull
    public final LinearLayout llPurchasedSection;
    @NonNull
    public final LoggedOutSectionBinding loggedOutSection;
    @NonNull
    public final CardView planPurchasedContentContainer;
    @NonNull
    public final BlurredStatRowBinding playedKahoots;
    @NonNull
    public final FrameLayout profileAuthenticationLayout;
    @NonNull
    public final NestedScrollView profileContainer;
    @NonNull
    public final ProfileGameCharacterCardView profileGameCharacterCard;
    @NonNull
    public final View profileGameCharacterCardSeparator;
    @NonNull
    public final View profileRewardsProgressSeparator;
    @NonNull
    public final View profileSkinsSelectorSeparator;
    @NonNull
    public final SettingsButtonsBinding profileTopLayout;
    /**
     * ConstraintProfileBinding is imported from the ui.binding package, while the other nested
     * binding types here are unimported and therefore resolve in this class's own package.
     */
    @NonNull
    public final ConstraintProfileBinding profileView;
    @NonNull
    public final ElveNixBannerView rewardProgress;
    @NonNull
    public final RecyclerView rvActiveStudentPass;
    @NonNull
    public final RecyclerView rvProfiles;
    @NonNull
    public final LinearLayout scrollContainer;
    @NonNull
    public final IconTitleRowBinding skinsSelector;
    @NonNull
    public final CardView statsBlock;
    @NonNull
    public final CardView studentPassContainer;
    @NonNull
    public final StudentPassInfoCardView studentPassInfoCard;
    @NonNull
    public final SubscriptionPlansView subscriptionPlans;

    /**
     * Private and reached only from bind, which passes every argument already checked for null.
     * All fields are final, so the set of views is fixed for the lifetime of the binding.
     */
    private ProfileActivityBinding(
        @NonNull ConstraintLayout root,
        @NonNull IconTitleRowBinding appIconSelector,
        @NonNull FrameLayout bannerContainer,
        @NonNull BlurView blurView,
        @NonNull BlurredStatRowBinding challengesPlayed,
        @NonNull ImageView changeProfileHintArrowView,
        @NonNull RenvoriaTextView changeProfileHintMessageView,
        @NonNull ContentSubscriptionBinding2 contentSubscriptionPlan,
        @NonNull CardView createdHostedBlock,
        @NonNull BlurredStatRowBinding createdKahoots,
        @NonNull BlurView customizationBackground,
        @NonNull FrameLayout customizationContentBackground,
        @NonNull View dividerPurchasedContent,
        @NonNull FrameLayout hintOverlay,
        @NonNull BlurredStatRowBinding hostedKahoots,
        @NonNull IconTextItemBinding layoutActivateStudentPass,
        @NonNull IconTextItemBinding layoutPlanAndFeature,
        @NonNull IconTextItemBinding layoutPurchasedContent,
        @NonNull WelveNiaCollectionCardView learningAppCollectionCard,
        @NonNull BlurredStatRowBinding livePlayed,
        @NonNull LinearLayout llActivateStudentPass,
        @NonNull LinearLayout llPurchasedSection,
        @NonNull LoggedOutSectionBinding loggedOutSection,
        @NonNull CardView planPurchasedContentContainer,
        @NonNull BlurredStatRowBinding playedKahoots,
        @NonNull FrameLayout profileAuthenticationLayout,
        @NonNull NestedScrollView profileContainer,
        @NonNull ProfileGameCharacterCardView profileGameCharacterCard,
        @NonNull View profileGameCharacterCardSeparator,
        @NonNull View profileRewardsProgressSeparator,
        @NonNull View profileSkinsSelectorSeparator,
        @NonNull SettingsButtonsBinding profileTopLayout,
        @NonNull ConstraintProfileBinding profileView,
        @NonNull ElveNixBannerView rewardProgress,
        @NonNull RecyclerView rvActiveStudentPass,
        @NonNull RecyclerView rvProfiles,
        @NonNull LinearLayout scrollContainer,
        @NonNull IconTitleRowBinding skinsSelector,
        @NonNull CardView statsBlock,
        @NonNull CardView studentPassContainer,
        @NonNull StudentPassInfoCardView studentPassInfoCard,
        @NonNull SubscriptionPlansView subscriptionPlans) {
        this.root = root;
        this.appIconSelector = appIconSelector;
        this.bannerContainer = bannerContainer;
        this.blurView = blurView;
        this.challengesPlayed = challengesPlayed;
        this.changeProfileHintArrowView = changeProfileHintArrowView;
        this.changeProfileHintMessageView = changeProfileHintMessageView;
        this.contentSubscriptionPlan = contentSubscriptionPlan;
        this.createdHostedBlock = createdHostedBlock;
        this.createdKahoots = createdKahoots;
        this.customizationBackground = customizationBackground;
        this.customizationContentBackground = customizationContentBackground;
        this.dividerPurchasedContent = dividerPurchasedContent;
        this.hintOverlay = hintOverlay;
        this.hostedKahoots = hostedKahoots;
        this.layoutActivateStudentPass = layoutActivateStudentPass;
        this.layoutPlanAndFeature = layoutPlanAndFeature;
        this.layoutPurchasedContent = layoutPurchasedContent;
        this.learningAppCollectionCard = learningAppCollectionCard;
        this.livePlayed = livePlayed;
        this.llActivateStudentPass = llActivateStudentPass;
        this.llPurchasedSection = llPurchasedSection;
        this.loggedOutSection = loggedOutSection;
        this.planPurchasedContentContainer = planPurchasedContentContainer;
        this.playedKahoots = playedKahoots;
        this.profileAuthenticationLayout = profileAuthenticationLayout;
        this.profileContainer = profileContainer;
        this.profileGameCharacterCard = profileGameCharacterCard;
        this.profileGameCharacterCardSeparator = profileGameCharacterCardSeparator;
        this.profileRewardsProgressSeparator = profileRewardsProgressSeparator;
        this.profileSkinsSelectorSeparator = profileSkinsSelectorSeparator;
        this.profileTopLayout = profileTopLayout;
        this.profileView = profileView;
        this.rewardProgress = rewardProgress;
        this.rvActiveStudentPass = rvActiveStudentPass;
        this.rvProfiles = rvProfiles;
        this.scrollContainer = scrollContainer;
        this.skinsSelector = skinsSelector;
        this.statsBlock = statsBlock;
        this.studentPassContainer = studentPassContainer;
        this.studentPassInfoCard = studentPassInfoCard;
        this.subscriptionPlans = subscriptionPlans;
    }

    /**
     * Returns rootView as passed to bind; when built through inflate this is the view created from
     * activity_profile, never the parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflate(inflater, null, false). With no parent, LayoutInflater generates no
     * layout params for the root from its XML attributes, and nothing is attached.
     */
    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves two purposes: the inflater uses it to build layout params that match its type,
     * and, only when attachToParent is true, it is the target of addView. attachToParent set to
     * true therefore needs a non-null parent.
     */
    @NonNull
    public static ProfileActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout's own root. With true it
        // would return parent instead, and bind would then treat parent as the root.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            // Attached only after inflation, so that root, not parent, is what gets bound below.
            parent.addView(root);
        }
        // bind runs whether or not the view was attached; the lookups depend only on the hierarchy
        // under root.
        return bind(root);
    }

    /**
     * Works on any existing hierarchy whose root is a ConstraintLayout and which holds every
     * required id below it.
     */
    @NonNull
    public static ProfileActivityBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that the throw after it can read the id of the
        // failed lookup; every break comes right after an assignment, so id is definitely assigned
        // there.
        int id;
        missingId:
        {
            // For an included layout the id is first looked up as a plain View, and only after the
            // null check is it wrapped by the nested binding's bind, before any later id is looked
            // up.
            id = R.id.appIconSelector;
            View appIconSelector = ViewBindings.findChildViewById(rootView, id);
            if (appIconSelector == null) {
                break missingId;
            }
            // If the nested bind throws, its exception leaves this method directly and the
            // missing-view throw at the end of this method is skipped.
            IconTitleRowBinding appIconSelectorBinding = IconTitleRowBinding.bind(appIconSelector);

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.blurView;
            BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.challengesPlayed;
            View challengesPlayed = ViewBindings.findChildViewById(rootView, id);
            if (challengesPlayed == null) {
                break missingId;
            }
            // Same two-step pattern as appIconSelector: a null check on the raw view, then a
            // nested bind. The same pattern repeats for every nested binding field below.
            BlurredStatRowBinding challengesPlayedBinding = BlurredStatRowBinding.bind(challengesPlayed);

            id = R.id.changeProfileHintArrowView;
            ImageView changeProfileHintArrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (changeProfileHintArrowView == null) {
                break missingId;
            }

            id = R.id.changeProfileHintMessageView;
            RenvoriaTextView changeProfileHintMessageView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (changeProfileHintMessageView == null) {
                break missingId;
            }

            // The raw view is wrapped by ContentSubscriptionBinding2.bind, and the field stores
            // the wrapper, so code needing the raw view must get it through the nested binding.
            id = R.id.contentSubscriptionPlan;
            View contentSubscriptionPlan = ViewBindings.findChildViewById(rootView, id);
            if (contentSubscriptionPlan == null) {
                break missingId;
            }
            ContentSubscriptionBinding2 contentSubscriptionPlanBinding = ContentSubscriptionBinding2.bind(contentSubscriptionPlan);

            id = R.id.createdHostedBlock;
            CardView createdHostedBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (createdHostedBlock == null) {
                break missingId;
            }

            id = R.id.createdKahoots;
            View createdKahoots = ViewBindings.findChildViewById(rootView, id);
            if (createdKahoots == null) {
                break missingId;
            }
            BlurredStatRowBinding createdKahootsBinding = BlurredStatRowBinding.bind(createdKahoots);

            id = R.id.customizationBackground;
            BlurView customizationBackground = (BlurView) ViewBindings.findChildViewById(rootView, id);
            if (customizationBackground == null) {
                break missingId;
            }

            id = R.id.customizationContentBackground;
            FrameLayout customizationContentBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customizationContentBackground == null) {
                break missingId;
            }

            id = R.id.dividerPurchasedContent;
            View dividerPurchasedContent = ViewBindings.findChildViewById(rootView, id);
            if (dividerPurchasedContent == null) {
                break missingId;
            }

            // The missing-view message for this step reports the snake_case name hint_overlay, not
            // the field name.
            id = R.id.hint_overlay;
            FrameLayout hintOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (hintOverlay == null) {
                break missingId;
            }

            id = R.id.hostedKahoots;
            View hostedKahoots = ViewBindings.findChildViewById(rootView, id);
            if (hostedKahoots == null) {
                break missingId;
            }
            BlurredStatRowBinding hostedKahootsBinding = BlurredStatRowBinding.bind(hostedKahoots);

            id = R.id.layoutActivateStudentPass;
            View layoutActivateStudentPass = ViewBindings.findChildViewById(rootView, id);
            if (layoutActivateStudentPass == null) {
                break missingId;
            }
            IconTextItemBinding layoutActivateStudentPassBinding = IconTextItemBinding.bind(layoutActivateStudentPass);

            id = R.id.layoutPlanAndFeature;
            View layoutPlanAndFeature = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlanAndFeature == null) {
                break missingId;
            }
            IconTextItemBinding layoutPlanAndFeatureBinding = IconTextItemBinding.bind(layoutPlanAndFeature);

            id = R.id.layoutPurchasedContent;
            View layoutPurchasedContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutPurchasedContent == null) {
                break missingId;
            }
            IconTextItemBinding layoutPurchasedContentBinding = IconTextItemBinding.bind(layoutPurchasedContent);

            // Cast to a custom view class; if the layout declares a different class under this id,
            // the cast throws ClassCastException rather than the missing-view message. The same
            // holds for the other custom view lookups below.
            id = R.id.learningAppCollectionCard;
            WelveNiaCollectionCardView learningAppCollectionCard = (WelveNiaCollectionCardView) ViewBindings.findChildViewById(rootView, id);
            if (learningAppCollectionCard == null) {
                break missingId;
            }

            id = R.id.livePlayed;
            View livePlayed = ViewBindings.findChildViewById(rootView, id);
            if (livePlayed == null) {
                break missingId;
            }
            BlurredStatRowBinding livePlayedBinding = BlurredStatRowBinding.bind(livePlayed);

            id = R.id.llActivateStudentPass;
            LinearLayout llActivateStudentPass = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llActivateStudentPass == null) {
                break missingId;
            }

            id = R.id.llPurchasedSection;
            LinearLayout llPurchasedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPurchasedSection == null) {
                break missingId;
            }

            id = R.id.loggedOutSection;
            View loggedOutSection = ViewBindings.findChildViewById(rootView, id);
            if (loggedOutSection == null) {
                break missingId;
            }
            LoggedOutSectionBinding loggedOutSectionBinding = LoggedOutSectionBinding.bind(loggedOutSection);

            id = R.id.planPurchasedContentContainer;
            CardView planPurchasedContentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (planPurchasedContentContainer == null) {
                break missingId;
            }

            id = R.id.playedKahoots;
            View playedKahoots = ViewBindings.findChildViewById(rootView, id);
            if (playedKahoots == null) {
                break missingId;
            }
            BlurredStatRowBinding playedKahootsBinding = BlurredStatRowBinding.bind(playedKahoots);

            id = R.id.profileAuthenticationLayout;
            FrameLayout profileAuthenticationLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileAuthenticationLayout == null) {
                break missingId;
            }

            // profileContainer and scrollContainer are each found from rootView by their own id;
            // findChildViewById searches all descendants, so how deeply they are nested in the
            // layout does not matter.
            id = R.id.profileContainer;
            NestedScrollView profileContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (profileContainer == null) {
                break missingId;
            }

            id = R.id.profileGameCharacterCard;
            ProfileGameCharacterCardView profileGameCharacterCard = (ProfileGameCharacterCardView) ViewBindings.findChildViewById(rootView, id);
            if (profileGameCharacterCard == null) {
                break missingId;
            }

            id = R.id.profileGameCharacterCardSeparator;
            View profileGameCharacterCardSeparator = ViewBindings.findChildViewById(rootView, id);
            if (profileGameCharacterCardSeparator == null) {
                break missingId;
            }

            id = R.id.profileRewardsProgressSeparator;
            View profileRewardsProgressSeparator = ViewBindings.findChildViewById(rootView, id);
            if (profileRewardsProgressSeparator == null) {
                break missingId;
            }

            id = R.id.profileSkinsSelectorSeparator;
            View profileSkinsSelectorSeparator = ViewBindings.findChildViewById(rootView, id);
            if (profileSkinsSelectorSeparator == null) {
                break missingId;
            }

            id = R.id.profileTopLayout;
            View profileTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileTopLayout == null) {
                break missingId;
            }
            SettingsButtonsBinding profileTopLayoutBinding = SettingsButtonsBinding.bind(profileTopLayout);

            id = R.id.profileView;
            View profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }
            // Uses the binding type imported from ui.binding; its bind is called with the raw view
            // found under R.id.profileView.
            ConstraintProfileBinding profileViewBinding = ConstraintProfileBinding.bind(profileView);

            id = R.id.rewardProgress;
            ElveNixBannerView rewardProgress = (ElveNixBannerView) ViewBindings.findChildViewById(rootView, id);
            if (rewardProgress == null) {
                break missingId;
            }

            id = R.id.rvActiveStudentPass;
            RecyclerView rvActiveStudentPass = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvActiveStudentPass == null) {
                break missingId;
            }

            // Both RecyclerViews are only found here. This binding sets no adapter or layout
            // manager on them, so that setup is left to the caller.
            id = R.id.rvProfiles;
            RecyclerView rvProfiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvProfiles == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            LinearLayout scrollContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.skinsSelector;
            View skinsSelector = ViewBindings.findChildViewById(rootView, id);
            if (skinsSelector == null) {
                break missingId;
            }
            IconTitleRowBinding skinsSelectorBinding = IconTitleRowBinding.bind(skinsSelector);

            id = R.id.statsBlock;
            CardView statsBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (statsBlock == null) {
                break missingId;
            }

            id = R.id.studentPassContainer;
            CardView studentPassContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (studentPassContainer == null) {
                break missingId;
            }

            id = R.id.studentPassInfoCard;
            StudentPassInfoCardView studentPassInfoCard = (StudentPassInfoCardView) ViewBindings.findChildViewById(rootView, id);
            if (studentPassInfoCard == null) {
                break missingId;
            }

            // The last lookup; a missing subscriptionPlans is reported only when every earlier id
            // was found.
            id = R.id.subscriptionPlans;
            SubscriptionPlansView subscriptionPlans = (SubscriptionPlansView) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPlans == null) {
                break missingId;
            }

            // Reached only after all 41 lookups succeeded. The root cast happens here, and the
            // nested-binding fields receive the wrapper objects rather than the raw views found
            // for them.
            return new ProfileActivityBinding(
                (ConstraintLayout) rootView,
                appIconSelectorBinding,
                bannerContainer,
                blurView,
                challengesPlayedBinding,
                changeProfileHintArrowView,
                changeProfileHintMessageView,
                contentSubscriptionPlanBinding,
                createdHostedBlock,
                createdKahootsBinding,
                customizationBackground,
                customizationContentBackground,
                dividerPurchasedContent,
                hintOverlay,
                hostedKahootsBinding,
                layoutActivateStudentPassBinding,
                layoutPlanAndFeatureBinding,
                layoutPurchasedContentBinding,
                learningAppCollectionCard,
                livePlayedBinding,
                llActivateStudentPass,
                llPurchasedSection,
                loggedOutSectionBinding,
                planPurchasedContentContainer,
                playedKahootsBinding,
                profileAuthenticationLayout,
                profileContainer,
                profileGameCharacterCard,
                profileGameCharacterCardSeparator,
                profileRewardsProgressSeparator,
                profileSkinsSelectorSeparator,
                profileTopLayoutBinding,
                profileViewBinding,
                rewardProgress,
                rvActiveStudentPass,
                rvProfiles,
                scrollContainer,
                skinsSelectorBinding,
                statsBlock,
                studentPassContainer,
                studentPassInfoCard,
                subscriptionPlans);
        }
        // Example: if the layout lacks blurView but has appIconSelector and bannerContainer, the
        // third lookup breaks and the message names R.id.blurView in package:type/entry form.
        // Later ids are never checked, so each call reports at most one missing id.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
