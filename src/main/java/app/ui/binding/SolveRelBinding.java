/*
 * Binds the launch-pad screen, a CoordinatorLayout root with many required descendants, into one
 * typed holder. inflate builds the views from the layout resource and passes the root to bind.
 * bind looks up each descendant by ID in a fixed order and throws a NullPointerException naming
 * the first absent ID. Six of the lookups are included sub-layouts; their found views are handed
 * to the matching nested binding's bind, so those fields hold binding objects rather than views.
 * All fields are set once in the private constructor and point into the single tree returned by
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.views.HalfOvalView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * ViewBinding for {@code R.layout.activity_kids_launch_pad}.
 */
public final class SolveRelBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot so the ViewBinding contract sees the
     * CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final FrameLayout bannerWheelContainer;

    @NonNull
    public final RenvoriaButton signupButton;

    @NonNull
    public final ConstraintLayout launchPadMainContainer;

    /**
     * A nested binding built from the included read-aloud view, not a view; its own fields are
     * reached through it.
     */
    @NonNull
    public final KidsReadAloudBinding readAloud;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ImageView dailyMissionsIcon;

    @NonNull
    public final ImageView expandImage;

    @NonNull
    public final ImageView familyAppsLogo;

    @NonNull
    public final RenvoriaCompatImageView pointUpArrow;

    @NonNull
    public final ImageView tipArrow;

    @NonNull
    public final ActiveStudentPassCardBinding activeStudentPass;

    @NonNull
    public final AppDetailsBinding appStoreLayout;

    @NonNull
    public final ProfileSelectorBinding avatarLayout;

    @NonNull
    public final LinearLayout familyAppsContainer;

    @NonNull
    public final LottieAnimationView lottieAnimation;

    @NonNull
    public final SparksOverlayBinding overlay;

    @NonNull
    public final ProfileBinding profileContainer;

    @NonNull
    public final ImageView settingsBackgroundPortrait;

    @NonNull
    public final ImageView settingsButton;

    @NonNull
    public final FrameLayout settingsButtonContainer;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final RenvoriaTextView closeButton;

    @NonNull
    public final TextView familyAppsSubtitle;

    @NonNull
    public final RenvoriaTextView learnMore;

    @NonNull
    public final FrameLayout learnMoreContainer;

    @NonNull
    public final RenvoriaTextView portraitSettingsButton;

    @NonNull
    public final RenvoriaTextView tipText;

    @NonNull
    public final RenvoriaTextView unlockAppsText;

    /**
     * Declared as plain View, so any view class with the viewSky ID satisfies the lookup.
     */
    @NonNull
    public final View sky;

    @NonNull
    public final ViewPager2 familyAppsPager;

    @NonNull
    public final HalfOvalView waterBackground;

    /**
     * Parameter order must match the argument order in bind. Several parameters share a type, such
     * as ImageView or RenvoriaTextView, so swapped arguments would still compile but wire the
     * wrong views.
     */
    private SolveRelBinding(
            @NonNull CoordinatorLayout root,
            @NonNull FrameLayout bannerWheelContainer,
            @NonNull RenvoriaButton signupButton,
            @NonNull ConstraintLayout launchPadMainContainer,
            @NonNull KidsReadAloudBinding readAloud,
            @NonNull ConstraintLayout contentContainer,
            @NonNull ImageView actionIcon,
            @NonNull ImageView dailyMissionsIcon,
            @NonNull ImageView expandImage,
            @NonNull ImageView familyAppsLogo,
            @NonNull RenvoriaCompatImageView pointUpArrow,
            @NonNull ImageView tipArrow,
            @NonNull ActiveStudentPassCardBinding activeStudentPass,
            @NonNull AppDetailsBinding appStoreLayout,
            @NonNull ProfileSelectorBinding avatarLayout,
            @NonNull LinearLayout familyAppsContainer,
            @NonNull LottieAnimationView lottieAnimation,
            @NonNull SparksOverlayBinding overlay,
            @NonNull ProfileBinding profileContainer,
            @NonNull ImageView settingsBackgroundPortrait,
            @NonNull ImageView settingsButton,
            @NonNull FrameLayout settingsButtonContainer,
            @NonNull ScrollView scrollContent,
            @NonNull RenvoriaTextView closeButton,
            @NonNull TextView familyAppsSubtitle,
            @NonNull RenvoriaTextView learnMore,
            @NonNull FrameLayout learnMoreContainer,
            @NonNull RenvoriaTextView portraitSettingsButton,
            @NonNull RenvoriaTextView tipText,
            @NonNull RenvoriaTextView unlockAppsText,
            @NonNull View sky,
            @NonNull ViewPager2 familyAppsPager,
            @NonNull HalfOvalView waterBackground
    ) {
        this.root = root;
        this.bannerWheelContainer = bannerWheelContainer;
        this.signupButton = signupButton;
        this.launchPadMainContainer = launchPadMainContainer;
        this.readAloud = readAloud;
        this.contentContainer = contentContainer;
        this.actionIcon = actionIcon;
        this.dailyMissionsIcon = dailyMissionsIcon;
        this.expandImage = expandImage;
        this.familyAppsLogo = familyAppsLogo;
        this.pointUpArrow = pointUpArrow;
        this.tipArrow = tipArrow;
        this.activeStudentPass = activeStudentPass;
        this.appStoreLayout = appStoreLayout;
        this.avatarLayout = avatarLayout;
        this.familyAppsContainer = familyAppsContainer;
        this.lottieAnimation = lottieAnimation;
        this.overlay = overlay;
        this.profileContainer = profileContainer;
        this.settingsBackgroundPortrait = settingsBackgroundPortrait;
        this.settingsButton = settingsButton;
        this.settingsButtonContainer = settingsButtonContainer;
        this.scrollContent = scrollContent;
        this.closeButton = closeButton;
        this.familyAppsSubtitle = familyAppsSubtitle;
        this.learnMore = learnMore;
        this.learnMoreContainer = learnMoreContainer;
        this.portraitSettingsButton = portraitSettingsButton;
        this.tipText = tipText;
        this.unlockAppsText = unlockAppsText;
        this.sky = sky;
        this.familyAppsPager = familyAppsPager;
        this.waterBackground = waterBackground;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for use without a parent: it passes null and false, so no parent layout params are
     * applied and addView is never reached with the null parent.
     */
    @NonNull
    public static SolveRelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SolveRelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent with attachToRoot false lets the parent shape the layout
        // params. Attaching stays with the optional addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_kids_launch_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SolveRelBinding bind(@NonNull View view) {
        // Lookups run top to bottom, and the first absent ID throws, so later IDs are not checked
        // in that call. Each found view is assigned to a declared type; because findChildViewById
        // is generic, a view of another class throws ClassCastException at that assignment rather
        // than returning null.
        int id = R.id.bannerWheelContainer;
        FrameLayout bannerWheelContainer = ViewBindings.findChildViewById(view, id);
        if (bannerWheelContainer == null) throw missingId(view, id);

        id = R.id.btnSignup;
        RenvoriaButton signupButton = ViewBindings.findChildViewById(view, id);
        if (signupButton == null) throw missingId(view, id);

        id = R.id.clLaunchPadMainContainer;
        ConstraintLayout launchPadMainContainer = ViewBindings.findChildViewById(view, id);
        if (launchPadMainContainer == null) throw missingId(view, id);

        id = R.id.clReadAloud;
        // The included read-aloud root is first required to exist here. KidsReadAloudBinding.bind
        // then receives it as its own root, so any failure for an inner view comes from that
        // nested bind.
        View readAloudView = ViewBindings.findChildViewById(view, id);
        if (readAloudView == null) throw missingId(view, id);
        KidsReadAloudBinding readAloud = KidsReadAloudBinding.bind(readAloudView);

        id = R.id.content;
        ConstraintLayout contentContainer = ViewBindings.findChildViewById(view, id);
        if (contentContainer == null) throw missingId(view, id);

        id = R.id.ivActionIcon;
        ImageView actionIcon = ViewBindings.findChildViewById(view, id);
        if (actionIcon == null) throw missingId(view, id);

        id = R.id.ivDailyMissionsIcon;
        ImageView dailyMissionsIcon = ViewBindings.findChildViewById(view, id);
        if (dailyMissionsIcon == null) throw missingId(view, id);

        id = R.id.ivExpandImage;
        ImageView expandImage = ViewBindings.findChildViewById(view, id);
        if (expandImage == null) throw missingId(view, id);

        id = R.id.ivFamilyAppsLogo;
        ImageView familyAppsLogo = ViewBindings.findChildViewById(view, id);
        if (familyAppsLogo == null) throw missingId(view, id);

        // This lookup needs the custom compat image view class, not just any ImageView, or the
        // assignment throws ClassCastException.
        id = R.id.ivPointUpArrow;
        RenvoriaCompatImageView pointUpArrow = ViewBindings.findChildViewById(view, id);
        if (pointUpArrow == null) throw missingId(view, id);

        id = R.id.ivTipArrow;
        ImageView tipArrow = ViewBindings.findChildViewById(view, id);
        if (tipArrow == null) throw missingId(view, id);

        // Same pattern as the read-aloud include: presence is checked here, the inner views are
        // checked by ActiveStudentPassCardBinding.bind.
        id = R.id.layoutActiveStudentPass;
        View activeStudentPassView = ViewBindings.findChildViewById(view, id);
        if (activeStudentPassView == null) throw missingId(view, id);
        ActiveStudentPassCardBinding activeStudentPass = ActiveStudentPassCardBinding.bind(activeStudentPassView);

        // The app store and avatar includes below follow the same two-step check, with
        // AppDetailsBinding and ProfileSelectorBinding building the nested holders.
        id = R.id.layoutAppStore;
        View appStoreView = ViewBindings.findChildViewById(view, id);
        if (appStoreView == null) throw missingId(view, id);
        AppDetailsBinding appStoreLayout = AppDetailsBinding.bind(appStoreView);

        id = R.id.layoutAvatar;
        View avatarView = ViewBindings.findChildViewById(view, id);
        if (avatarView == null) throw missingId(view, id);
        ProfileSelectorBinding avatarLayout = ProfileSelectorBinding.bind(avatarView);

        id = R.id.llFamilyAppsContainer;
        LinearLayout familyAppsContainer = ViewBindings.findChildViewById(view, id);
        if (familyAppsContainer == null) throw missingId(view, id);

        id = R.id.lottieAnimation;
        LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(view, id);
        if (lottieAnimation == null) throw missingId(view, id);

        // The overlay include is bound as SparksOverlayBinding. Its root is the view found under
        // the ID overlay.
        id = R.id.overlay;
        View overlayView = ViewBindings.findChildViewById(view, id);
        if (overlayView == null) throw missingId(view, id);
        SparksOverlayBinding overlay = SparksOverlayBinding.bind(overlayView);

        // profileContainer holds a ProfileBinding built from the found view, not the view itself;
        // code needing the view goes through that binding.
        id = R.id.profileContainer;
        View profileView = ViewBindings.findChildViewById(view, id);
        if (profileView == null) throw missingId(view, id);
        ProfileBinding profileContainer = ProfileBinding.bind(profileView);

        id = R.id.settingsBackgroundPortrait;
        ImageView settingsBackgroundPortrait = ViewBindings.findChildViewById(view, id);
        if (settingsBackgroundPortrait == null) throw missingId(view, id);

        id = R.id.settingsButton;
        ImageView settingsButton = ViewBindings.findChildViewById(view, id);
        if (settingsButton == null) throw missingId(view, id);

        id = R.id.settingsButtonContainer;
        FrameLayout settingsButtonContainer = ViewBindings.findChildViewById(view, id);
        if (settingsButtonContainer == null) throw missingId(view, id);

        id = R.id.svContent;
        ScrollView scrollContent = ViewBindings.findChildViewById(view, id);
        if (scrollContent == null) throw missingId(view, id);

        id = R.id.tvCloseButton;
        RenvoriaTextView closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) throw missingId(view, id);

        // Unlike its neighbours, the subtitle is only required to be a plain TextView.
        id = R.id.tvFamilyAppsSubtitle;
        TextView familyAppsSubtitle = ViewBindings.findChildViewById(view, id);
        if (familyAppsSubtitle == null) throw missingId(view, id);

        id = R.id.tvLearnMore;
        RenvoriaTextView learnMore = ViewBindings.findChildViewById(view, id);
        if (learnMore == null) throw missingId(view, id);

        // The ID tvLearnMoreContainer must resolve to a FrameLayout, since that is the declared
        // type here.
        id = R.id.tvLearnMoreContainer;
        FrameLayout learnMoreContainer = ViewBindings.findChildViewById(view, id);
        if (learnMoreContainer == null) throw missingId(view, id);

        id = R.id.tvSettingsButtonPortrait;
        RenvoriaTextView portraitSettingsButton = ViewBindings.findChildViewById(view, id);
        if (portraitSettingsButton == null) throw missingId(view, id);

        id = R.id.tvTip;
        RenvoriaTextView tipText = ViewBindings.findChildViewById(view, id);
        if (tipText == null) throw missingId(view, id);

        id = R.id.tvUnlockApps;
        RenvoriaTextView unlockAppsText = ViewBindings.findChildViewById(view, id);
        if (unlockAppsText == null) throw missingId(view, id);

        id = R.id.viewSky;
        View sky = ViewBindings.findChildViewById(view, id);
        if (sky == null) throw missingId(view, id);

        id = R.id.vpFamilyApps;
        ViewPager2 familyAppsPager = ViewBindings.findChildViewById(view, id);
        if (familyAppsPager == null) throw missingId(view, id);

        // waterBg must be the custom half-oval view for the assignment to succeed.
        id = R.id.waterBg;
        HalfOvalView waterBackground = ViewBindings.findChildViewById(view, id);
        if (waterBackground == null) throw missingId(view, id);

        // The root cast to CoordinatorLayout runs only after every lookup and nested bind has
        // succeeded, so a wrong root class is reported last.
        return new SolveRelBinding(
                (CoordinatorLayout) view,
                bannerWheelContainer,
                signupButton,
                launchPadMainContainer,
                readAloud,
                contentContainer,
                actionIcon,
                dailyMissionsIcon,
                expandImage,
                familyAppsLogo,
                pointUpArrow,
                tipArrow,
                activeStudentPass,
                appStoreLayout,
                avatarLayout,
                familyAppsContainer,
                lottieAnimation,
                overlay,
                profileContainer,
                settingsBackgroundPortrait,
                settingsButton,
                settingsButtonContainer,
                scrollContent,
                closeButton,
                familyAppsSubtitle,
                learnMore,
                learnMoreContainer,
                portraitSettingsButton,
                tipText,
                unlockAppsText,
                sky,
                familyAppsPager,
                waterBackground
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        // Used for every failed lookup in bind, including the include roots. The message carries
        // the full resource name, so the failing ID can be found in the layout without decoding an
        // integer.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
