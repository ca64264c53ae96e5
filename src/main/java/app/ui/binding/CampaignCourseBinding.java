/*
 * Holds typed references to the views of the campaign_course_content layout so callers can reach
 * them without their own id lookups. inflate creates the layout detached, optionally adds it to a
 * parent, and then hands the root to bind, which looks up each id in turn. Lookups followed by a
 * null check are required, and the first one that is absent ends the bind with an exception.
 * Lookups with no check are optional and leave their field null. Four nested layouts are wrapped
 * by their own binding classes, and the root is cast to CoordinatorLayout and stored twice, as
 * rootView and as main.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.ui.cards.ContentUpsellExpandedCard;
import no.ixbevan.renvoria.android.ui.cards.ContentUpsellFloatingCard;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaDrawableAlignedButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.SegmentedTabLayout;

/**
 * Only bind creates instances, through the private constructor, and every field is final. So a
 * binding holds the views found at bind time and does not track views added or removed later.
 */
public final class CampaignCourseBinding implements ViewBinding {
    /**
     * Backs getRoot. bind passes the same cast root as main, so this and main always refer to one
     * instance.
     */
    private final CoordinatorLayout rootView;
    /**
     * Optional: bind does no null check for it, so this is null whenever the layout lacks the id.
     * Callers must check before use.
     */
    public final RenvoriaTextView assignedName;
    /**
     * Required: a successful bind never leaves this null, because its absence makes bind throw
     * before the constructor runs.
     */
    public final ConstraintLayout campaignContentConstraintLayout;
    public final RenvoriaTextView campaignCourseBuyText;
    public final RenvoriaTextView campaignCourseTermsText;
    /**
     * Optional: it may be null even on a successful bind.
     */
    public final RenvoriaTextView checkLeaderboardButton;
    /**
     * Required. Typed as NestedScrollView, so a view with this id of any other class makes bind
     * fail with ClassCastException rather than NullPointerException.
     */
    public final NestedScrollView content;
    /**
     * Optional, unlike subscriptionContentBarrier, which bind requires.
     */
    public final Barrier contentBarrier;
    public final RenvoriaTextView contentDisclaimerSubtitle;
    public final Barrier contentUpsellBarrier;
    /**
     * Required, as are both floating cards below. Both floating-card fields share one class but
     * are looked up under separate ids.
     */
    public final ContentUpsellExpandedCard contentUpsellExpandedCard;
    public final ContentUpsellFloatingCard contentUpsellFixedCard;
    public final ContentUpsellFloatingCard contentUpsellFloatingCard;
    /**
     * Optional and possibly null: bind builds this nested binding only when its container view
     * exists.
     */
    public final CoursesInfoBinding courseBottomInfo;
    /**
     * Required: bind always builds this nested binding from its container view, so it is never
     * null here.
     */
    public final CreatorInfoBinding courseCreator;
    /**
     * Optional, as are courseInProgressTabLayout and courseInfo, so any of the three may be null
     * independently.
     */
    public final TabItem courseInProgress;
    public final SegmentedTabLayout courseInProgressTabLayout;
    public final TabItem courseInfo;
    public final CircleMaskedImageView courseOwnerImage;
    public final RenvoriaTextView courseOwnerText;
    /**
     * Required nested binding. Its container id is courseStatsHorizontalContent, not a name
     * matching this field.
     */
    public final CourseStatsBinding courseStats;
    /**
     * The nine coursesInfo text views (four descriptions, four subtitles and the title) are all
     * optional, and each may be null on its own.
     */
    public final RenvoriaTextView coursesInfoDescription1;
    public final RenvoriaTextView coursesInfoDescription2;
    public final RenvoriaTextView coursesInfoDescription3;
    public final RenvoriaTextView coursesInfoDescription4;
    public final RenvoriaTextView coursesInfoSubtitle1;
    public final RenvoriaTextView coursesInfoSubtitle2;
    public final RenvoriaTextView coursesInfoSubtitle3;
    public final RenvoriaTextView coursesInfoSubtitle4;
    public final RenvoriaTextView coursesInfoTitle;
    /**
     * Required, but typed as plain View, so any view class with this id satisfies bind.
     */
    public final View coverContainer;
    /**
     * Required, together with coversTabLayout: bind fails if either one is absent.
     */
    public final ViewPager2 coversList;
    public final TabLayout coversTabLayout;
    public final RenvoriaTextView description;
    public final RenvoriaTextView descriptionTitle;
    /**
     * Required nested binding, built from the view with id downloadableResourceLayout.
     */
    public final ResourcesBinding downloadableResource;
    /**
     * Optional, so it may be null even though it sits among required views.
     */
    public final RenvoriaButton exploreCoursesButton;
    public final FragmentContainerView fragmentContainer;
    public final ImageView image;
    public final ImageView imageCollectionIcon;
    public final RecyclerView itemList;
    public final RenvoriaTextView itemsTitle;
    public final ProgressBar loader;
    /**
     * Not looked up by id: it is the view passed to bind, cast to CoordinatorLayout, and the same
     * object as rootView.
     */
    public final CoordinatorLayout main;
    /**
     * Optional, as is progressContentBarrier, so both may be null.
     */
    public final RenvoriaButton playCourseButton;
    public final Barrier progressContentBarrier;
    public final RenvoriaButton purchaseButton;
    /**
     * Required. As a ConstraintLayout Group, a visibility set on it applies to every view it
     * references.
     */
    public final Group purchaseContent;
    public final RecyclerView relatedCoursesList;
    public final RenvoriaTextView relatedCoursesTitle;
    public final View startCourseBackground;
    public final RenvoriaDrawableAlignedButton startCourseButton;
    /**
     * Optional: bind stores null here without failing.
     */
    public final CardView studyCourseButtonsLayout;
    /**
     * Required, the only Barrier that bind checks for null. contentBarrier, contentUpsellBarrier
     * and progressContentBarrier are all optional.
     */
    public final Barrier subscriptionContentBarrier;
    public final RenvoriaTextView title;

    /**
     * Stores each argument as given, with no checks of its own. bind has already null-checked the
     * required views, and the optional ones may arrive as null.
     */
    private CampaignCourseBinding(CoordinatorLayout rootView, RenvoriaTextView assignedName, ConstraintLayout campaignContentConstraintLayout, RenvoriaTextView campaignCourseBuyText, RenvoriaTextView campaignCourseTermsText, RenvoriaTextView checkLeaderboardButton, NestedScrollView content, Barrier contentBarrier, RenvoriaTextView contentDisclaimerSubtitle, Barrier contentUpsellBarrier, ContentUpsellExpandedCard contentUpsellExpandedCard, ContentUpsellFloatingCard contentUpsellFixedCard, ContentUpsellFloatingCard contentUpsellFloatingCard, CoursesInfoBinding courseBottomInfo, CreatorInfoBinding courseCreator, TabItem courseInProgress, SegmentedTabLayout courseInProgressTabLayout, TabItem courseInfo, CircleMaskedImageView courseOwnerImage, RenvoriaTextView courseOwnerText, CourseStatsBinding courseStats, RenvoriaTextView coursesInfoDescription1, RenvoriaTextView coursesInfoDescription2, RenvoriaTextView coursesInfoDescription3, RenvoriaTextView coursesInfoDescription4, RenvoriaTextView coursesInfoSubtitle1, RenvoriaTextView coursesInfoSubtitle2, RenvoriaTextView coursesInfoSubtitle3, RenvoriaTextView coursesInfoSubtitle4, RenvoriaTextView coursesInfoTitle, View coverContainer, ViewPager2 coversList, TabLayout coversTabLayout, RenvoriaTextView description, RenvoriaTextView descriptionTitle, ResourcesBinding downloadableResource, RenvoriaButton exploreCoursesButton, FragmentContainerView fragmentContainer, ImageView image, ImageView imageCollectionIcon, RecyclerView itemList, RenvoriaTextView itemsTitle, ProgressBar loader, CoordinatorLayout main, RenvoriaButton playCourseButton, Barrier progressContentBarrier, RenvoriaButton purchaseButton, Group purchaseContent, RecyclerView relatedCoursesList, RenvoriaTextView relatedCoursesTitle, View startCourseBackground, RenvoriaDrawableAlignedButton startCourseButton, CardView studyCourseButtonsLayout, Barrier subscriptionContentBarrier, RenvoriaTextView title) {
        this.rootView = rootView;
        this.assignedName = assignedName;
        this.campaignContentConstraintLayout = campaignContentConstraintLayout;
        this.campaignCourseBuyText = campaignCourseBuyText;
        this.campaignCourseTermsText = campaignCourseTermsText;
        this.checkLeaderboardButton = checkLeaderboardButton;
        this.content = content;
        this.contentBarrier = contentBarrier;
        this.contentDisclaimerSubtitle = contentDisclaimerSubtitle;
        this.contentUpsellBarrier = contentUpsellBarrier;
        this.contentUpsellExpandedCard = contentUpsellExpandedCard;
        this.contentUpsellFixedCard = contentUpsellFixedCard;
        this.contentUpsellFloatingCard = contentUpsellFloatingCard;
        this.courseBottomInfo = courseBottomInfo;
        this.courseCreator = courseCreator;
        this.courseInProgress = courseInProgress;
        this.courseInProgressTabLayout = courseInProgressTabLayout;
        this.courseInfo = courseInfo;
        this.courseOwnerImage = courseOwnerImage;
        this.courseOwnerText = courseOwnerText;
        this.courseStats = courseStats;
        this.coursesInfoDescription1 = coursesInfoDescription1;
        this.coursesInfoDescription2 = coursesInfoDescription2;
        this.coursesInfoDescription3 = coursesInfoDescription3;
        this.coursesInfoDescription4 = coursesInfoDescription4;
        this.coursesInfoSubtitle1 = coursesInfoSubtitle1;
        this.coursesInfoSubtitle2 = coursesInfoSubtitle2;
        this.coursesInfoSubtitle3 = coursesInfoSubtitle3;
        this.coursesInfoSubtitle4 = coursesInfoSubtitle4;
        this.coursesInfoTitle = coursesInfoTitle;
        this.coverContainer = coverContainer;
        this.coversList = coversList;
        this.coversTabLayout = coversTabLayout;
        this.description = description;
        this.descriptionTitle = descriptionTitle;
        this.downloadableResource = downloadableResource;
        this.exploreCoursesButton = exploreCoursesButton;
        this.fragmentContainer = fragmentContainer;
        this.image = image;
        this.imageCollectionIcon = imageCollectionIcon;
        this.itemList = itemList;
        this.itemsTitle = itemsTitle;
        this.loader = loader;
        this.main = main;
        this.playCourseButton = playCourseButton;
        this.progressContentBarrier = progressContentBarrier;
        this.purchaseButton = purchaseButton;
        this.purchaseContent = purchaseContent;
        this.relatedCoursesList = relatedCoursesList;
        this.relatedCoursesTitle = relatedCoursesTitle;
        this.startCourseBackground = startCourseBackground;
        this.startCourseButton = startCourseButton;
        this.studyCourseButtonsLayout = studyCourseButtonsLayout;
        this.subscriptionContentBarrier = subscriptionContentBarrier;
        this.title = title;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById and is then cast to the field's
     * type, so a view of the wrong class throws ClassCastException. Required checks are nested, so
     * the first missing view skips every later lookup and falls out to the throw. Optional lookups
     * sit between them with no branch. A binding is returned only after all required checks pass.
     */
    public static CampaignCourseBinding bind(View view) {
        // id always holds the id of the latest lookup, optional ones included. The exception is
        // reached only right after a failed required check, so at that point id names exactly the
        // missing view.
        int id = R.id.assignedName;
        // Optional lookup: its result goes straight into the constructor, null or not.
        RenvoriaTextView assignedName = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
        id = R.id.campaignContentConstraintLayout;
        ConstraintLayout campaignContentConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        // First required check. When it fails, control drops past all closing braces to the throw,
        // and id still names campaignContentConstraintLayout.
        if (campaignContentConstraintLayout != null) {
            id = R.id.campaignCourseBuyText;
            RenvoriaTextView campaignCourseBuyText = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (campaignCourseBuyText != null) {
                id = R.id.campaignCourseTermsText;
                RenvoriaTextView campaignCourseTermsText = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (campaignCourseTermsText != null) {
                    id = R.id.checkLeaderboardButton;
                    // Optional, and it does not branch. The next assignment to id overwrites it,
                    // which matters only for required lookups.
                    RenvoriaTextView checkLeaderboardButton = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                    id = R.id.content;
                    NestedScrollView content = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                    if (content != null) {
                        id = R.id.contentBarrier;
                        // These three lookups are all optional and run back to back. None of them
                        // can stop the bind.
                        Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
                        id = R.id.contentDisclaimerSubtitle;
                        RenvoriaTextView contentDisclaimerSubtitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                        id = R.id.contentUpsellBarrier;
                        Barrier contentUpsellBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
                        id = R.id.contentUpsellExpandedCard;
                        ContentUpsellExpandedCard contentUpsellExpandedCard = (ContentUpsellExpandedCard) ViewBindings.findChildViewById(view, id);
                        // The three upsell cards are each required, so a layout must contain all
                        // of them for bind to succeed.
                        if (contentUpsellExpandedCard != null) {
                            id = R.id.contentUpsellFixedCard;
                            ContentUpsellFloatingCard contentUpsellFixedCard = (ContentUpsellFloatingCard) ViewBindings.findChildViewById(view, id);
                            if (contentUpsellFixedCard != null) {
                                id = R.id.contentUpsellFloatingCard;
                                ContentUpsellFloatingCard contentUpsellFloatingCard = (ContentUpsellFloatingCard) ViewBindings.findChildViewById(view, id);
                                if (contentUpsellFloatingCard != null) {
                                    id = R.id.courseBottomInfoLayout;
                                    View courseBottomInfoLayout = ViewBindings.findChildViewById(view, id);
                                    // The nested binding is built only when its container exists.
                                    // Otherwise the field is null and CoursesInfoBinding.bind
                                    // never runs, so none of its own checks apply.
                                    CoursesInfoBinding courseBottomInfo = courseBottomInfoLayout != null ? CoursesInfoBinding.bind(courseBottomInfoLayout) : null;
                                    id = R.id.courseCreatorLayout;
                                    View courseCreatorLayout = ViewBindings.findChildViewById(view, id);
                                    // Unlike courseBottomInfo, this container is required.
                                    // CreatorInfoBinding.bind therefore runs on every successful
                                    // path, and any exception it throws leaves this bind uncaught.
                                    if (courseCreatorLayout != null) {
                                        CreatorInfoBinding courseCreator = CreatorInfoBinding.bind(courseCreatorLayout);
                                        id = R.id.courseInProgress;
                                        // Optional: courseInProgress, courseInProgressTabLayout
                                        // and courseInfo are stored whether or not they are found.
                                        TabItem courseInProgress = (TabItem) ViewBindings.findChildViewById(view, id);
                                        id = R.id.courseInProgressTabLayout;
                                        SegmentedTabLayout courseInProgressTabLayout = (SegmentedTabLayout) ViewBindings.findChildViewById(view, id);
                                        id = R.id.courseInfo;
                                        TabItem courseInfo = (TabItem) ViewBindings.findChildViewById(view, id);
                                        id = R.id.courseOwnerImage;
                                        CircleMaskedImageView courseOwnerImage = (CircleMaskedImageView) ViewBindings.findChildViewById(view, id);
                                        if (courseOwnerImage != null) {
                                            id = R.id.courseOwnerText;
                                            RenvoriaTextView courseOwnerText = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                            if (courseOwnerText != null) {
                                                // The lookup id differs from the field name: this
                                                // view becomes courseStats after
                                                // CourseStatsBinding.bind wraps it.
                                                id = R.id.courseStatsHorizontalContent;
                                                View courseStatsHorizontalContent = ViewBindings.findChildViewById(view, id);
                                                if (courseStatsHorizontalContent != null) {
                                                    CourseStatsBinding courseStats = CourseStatsBinding.bind(courseStatsHorizontalContent);
                                                    // Start of nine consecutive optional lookups. A
                                                    // layout missing any or all of them still binds, and
                                                    // the missing fields stay null.
                                                    id = R.id.coursesInfoDescription1;
                                                    RenvoriaTextView coursesInfoDescription1 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoDescription2;
                                                    RenvoriaTextView coursesInfoDescription2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoDescription3;
                                                    RenvoriaTextView coursesInfoDescription3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoDescription4;
                                                    RenvoriaTextView coursesInfoDescription4 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoSubtitle1;
                                                    RenvoriaTextView coursesInfoSubtitle1 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoSubtitle2;
                                                    RenvoriaTextView coursesInfoSubtitle2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoSubtitle3;
                                                    RenvoriaTextView coursesInfoSubtitle3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoSubtitle4;
                                                    RenvoriaTextView coursesInfoSubtitle4 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coursesInfoTitle;
                                                    RenvoriaTextView coursesInfoTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                    id = R.id.coverContainer;
                                                    View coverContainer = ViewBindings.findChildViewById(view, id);
                                                    // coverContainer is kept as a plain View, so this
                                                    // check only tests presence, not class.
                                                    if (coverContainer != null) {
                                                        id = R.id.coversList;
                                                        ViewPager2 coversList = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                                        if (coversList != null) {
                                                            id = R.id.coversTabLayout;
                                                            TabLayout coversTabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                            if (coversTabLayout != null) {
                                                                id = R.id.description;
                                                                RenvoriaTextView description = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                                if (description != null) {
                                                                    id = R.id.descriptionTitle;
                                                                    RenvoriaTextView descriptionTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (descriptionTitle != null) {
                                                                        id = R.id.downloadableResourceLayout;
                                                                        // The container is required, and
                                                                        // ResourcesBinding.bind runs on it immediately. The
                                                                        // container itself is not stored, only the nested
                                                                        // binding.
                                                                        View downloadableResourceLayout = ViewBindings.findChildViewById(view, id);
                                                                        if (downloadableResourceLayout != null) {
                                                                            ResourcesBinding downloadableResource = ResourcesBinding.bind(downloadableResourceLayout);
                                                                            id = R.id.exploreCoursesButton;
                                                                            // Optional, so bind continues to fragmentContainer
                                                                            // even when this is null.
                                                                            RenvoriaButton exploreCoursesButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                                                            id = R.id.fragmentContainer;
                                                                            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                                                                            if (fragmentContainer != null) {
                                                                                id = R.id.image;
                                                                                ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (image != null) {
                                                                                    id = R.id.imageCollectionIcon;
                                                                                    ImageView imageCollectionIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (imageCollectionIcon != null) {
                                                                                        id = R.id.itemList;
                                                                                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                        if (itemList != null) {
                                                                                            id = R.id.itemsTitle;
                                                                                            RenvoriaTextView itemsTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (itemsTitle != null) {
                                                                                                id = R.id.loader;
                                                                                                ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                                                if (loader != null) {
                                                                                                    // The root is cast here, in the middle of the chain.
                                                                                                    // If view is not a CoordinatorLayout,
                                                                                                    // ClassCastException is thrown only once every
                                                                                                    // earlier required view was found, and it pre-empts
                                                                                                    // the checks that follow. id is not changed by this
                                                                                                    // step.
                                                                                                    CoordinatorLayout main = (CoordinatorLayout) view;
                                                                                                    id = R.id.playCourseButton;
                                                                                                    // Optional, as is the barrier lookup that follows.
                                                                                                    RenvoriaButton playCourseButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                                                                                    id = R.id.progressContentBarrier;
                                                                                                    Barrier progressContentBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                                                                                    id = R.id.purchaseButton;
                                                                                                    RenvoriaButton purchaseButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                                                                                    // Required, as are purchaseContent,
                                                                                                    // relatedCoursesList, relatedCoursesTitle,
                                                                                                    // startCourseBackground and startCourseButton below.
                                                                                                    if (purchaseButton != null) {
                                                                                                        id = R.id.purchaseContent;
                                                                                                        Group purchaseContent = (Group) ViewBindings.findChildViewById(view, id);
                                                                                                        if (purchaseContent != null) {
                                                                                                            id = R.id.relatedCoursesList;
                                                                                                            RecyclerView relatedCoursesList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (relatedCoursesList != null) {
                                                                                                                id = R.id.relatedCoursesTitle;
                                                                                                                RenvoriaTextView relatedCoursesTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (relatedCoursesTitle != null) {
                                                                                                                    id = R.id.startCourseBackground;
                                                                                                                    View startCourseBackground = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (startCourseBackground != null) {
                                                                                                                        id = R.id.startCourseButton;
                                                                                                                        RenvoriaDrawableAlignedButton startCourseButton = (RenvoriaDrawableAlignedButton) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (startCourseButton != null) {
                                                                                                                            id = R.id.studyCourseButtonsLayout;
                                                                                                                            // Optional, although required checks come both
                                                                                                                            // before and after it.
                                                                                                                            CardView studyCourseButtonsLayout = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                                            id = R.id.subscriptionContentBarrier;
                                                                                                                            Barrier subscriptionContentBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                                                                                                            // The only barrier lookup with a required check.
                                                                                                                            if (subscriptionContentBarrier != null) {
                                                                                                                                id = R.id.title;
                                                                                                                                RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                // Last required check. Passing it is the single path
                                                                                                                                // to the return, so any successful bind has every
                                                                                                                                // required field non-null.
                                                                                                                                if (title != null) {
                                                                                                                                    // Argument order matches the constructor's
                                                                                                                                    // parameters. main is passed twice,
                                                                                                                                    // once as the root and once as main.
                                                                                                                                    return new CampaignCourseBinding(main, assignedName, campaignContentConstraintLayout, campaignCourseBuyText, campaignCourseTermsText, checkLeaderboardButton, content, contentBarrier, contentDisclaimerSubtitle, contentUpsellBarrier, contentUpsellExpandedCard, contentUpsellFixedCard, contentUpsellFloatingCard, courseBottomInfo, courseCreator, courseInProgress, courseInProgressTabLayout, courseInfo, courseOwnerImage, courseOwnerText, courseStats, coursesInfoDescription1, coursesInfoDescription2, coursesInfoDescription3, coursesInfoDescription4, coursesInfoSubtitle1, coursesInfoSubtitle2, coursesInfoSubtitle3, coursesInfoSubtitle4, coursesInfoTitle, coverContainer, coversList, coversTabLayout, description, descriptionTitle, downloadableResource, exploreCoursesButton, fragmentContainer, image, imageCollectionIcon, itemList, itemsTitle, loader, main, playCourseButton, progressContentBarrier, purchaseButton, purchaseContent, relatedCoursesList, relatedCoursesTitle, startCourseBackground, startCourseButton, studyCourseButtonsLayout, subscriptionContentBarrier, title);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required check fails. The exception type is NullPointerException
        // even though the cause is a missing layout view. getResourceName turns id into a readable
        // name of the form package:type/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and false for attachToParent. The root is not added anywhere, and the XML
     * root's layout_ attributes get no parent to turn into LayoutParams.
     */
    public static CampaignCourseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent supplies the layout parameters for the inflated root. When attachToParent is true, parent
     * must not be null, or addView throws NullPointerException.
     */
    public static CampaignCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. So LayoutInflater
        // returns the inflated root rather than parent, while a non-null parent still generates
        // layout params for it.
        View root = layoutInflater.inflate(R.layout.campaign_course_content, parent, false);
        // Attaching happens before bind, so if bind throws, the new view stays added to parent.
        if (attachToParent) {
            // addView with no index appends the root after parent's existing children.
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so its lookups search only the new layout's
        // views.
        return bind(root);
    }

    /**
     * Narrows ViewBinding.getRoot's View return type to CoordinatorLayout as a covariant override,
     * so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
