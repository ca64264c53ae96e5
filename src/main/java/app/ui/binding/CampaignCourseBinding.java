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
 * Holds direct references to the views of the campaign_course_content layout, so callers skip
 * repeated id lookups. The constructor is private, so instances come only from bind or inflate. A
 * field that bind null-checks is never null. Every other field may be null when the layout in use
 * lacks that id, and callers must check it.
 */
public final class CampaignCourseBinding implements ViewBinding {
    /**
     * Same object as main. Both come from the view passed to bind, cast to a CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    /**
     * May be null because bind does not require this id. The same holds for
     * checkLeaderboardButton, contentBarrier, contentDisclaimerSubtitle, contentUpsellBarrier,
     * courseBottomInfo, courseInProgress, courseInProgressTabLayout, courseInfo, the coursesInfo
     * description, subtitle and title views, exploreCoursesButton, playCourseButton,
     * progressContentBarrier and studyCourseButtonsLayout.
     */
    public final RenvoriaTextView assignedName;
    public final ConstraintLayout campaignContentConstraintLayout;
    public final RenvoriaTextView campaignCourseBuyText;
    public final RenvoriaTextView campaignCourseTermsText;
    public final RenvoriaTextView checkLeaderboardButton;
    public final NestedScrollView content;
    public final Barrier contentBarrier;
    public final RenvoriaTextView contentDisclaimerSubtitle;
    public final Barrier contentUpsellBarrier;
    public final ContentUpsellExpandedCard contentUpsellExpandedCard;
    /**
     * Found under the contentUpsellFixedCard id and shares its type with
     * contentUpsellFloatingCard. Only the id and the position in the constructor call tell the two
     * apart.
     */
    public final ContentUpsellFloatingCard contentUpsellFixedCard;
    public final ContentUpsellFloatingCard contentUpsellFloatingCard;
    /**
     * Bound from the view with id courseBottomInfoLayout, and null when that view is absent.
     * courseCreator, courseStats and downloadableResource are bound the same way from
     * courseCreatorLayout, courseStatsHorizontalContent and downloadableResourceLayout. Those
     * three are required.
     */
    public final CoursesInfoBinding courseBottomInfo;
    public final CreatorInfoBinding courseCreator;
    public final TabItem courseInProgress;
    public final SegmentedTabLayout courseInProgressTabLayout;
    public final TabItem courseInfo;
    public final CircleMaskedImageView courseOwnerImage;
    public final RenvoriaTextView courseOwnerText;
    public final CourseStatsBinding courseStats;
    public final RenvoriaTextView coursesInfoDescription1;
    public final RenvoriaTextView coursesInfoDescription2;
    public final RenvoriaTextView coursesInfoDescription3;
    public final RenvoriaTextView coursesInfoDescription4;
    public final RenvoriaTextView coursesInfoSubtitle1;
    public final RenvoriaTextView coursesInfoSubtitle2;
    public final RenvoriaTextView coursesInfoSubtitle3;
    public final RenvoriaTextView coursesInfoSubtitle4;
    public final RenvoriaTextView coursesInfoTitle;
    public final View coverContainer;
    public final ViewPager2 coversList;
    public final TabLayout coversTabLayout;
    public final RenvoriaTextView description;
    public final RenvoriaTextView descriptionTitle;
    public final ResourcesBinding downloadableResource;
    public final RenvoriaButton exploreCoursesButton;
    public final FragmentContainerView fragmentContainer;
    public final ImageView image;
    public final ImageView imageCollectionIcon;
    public final RecyclerView itemList;
    public final RenvoriaTextView itemsTitle;
    public final ProgressBar loader;
    /**
     * Not looked up by id. It is the view passed to bind, so it is the same instance that getRoot
     * returns.
     */
    public final CoordinatorLayout main;
    public final RenvoriaButton playCourseButton;
    public final Barrier progressContentBarrier;
    public final RenvoriaButton purchaseButton;
    /**
     * Setting this Group's visibility changes the visibility of every view it references in the
     * constraint layout.
     */
    public final Group purchaseContent;
    public final RecyclerView relatedCoursesList;
    public final RenvoriaTextView relatedCoursesTitle;
    public final View startCourseBackground;
    public final RenvoriaDrawableAlignedButton startCourseButton;
    public final CardView studyCourseButtonsLayout;
    public final Barrier subscriptionContentBarrier;
    public final RenvoriaTextView title;

    /**
     * Only assigns. No checks happen here, because bind has already rejected missing required
     * views. Arguments are positional and many share a type: twenty text views, four barriers, two
     * floating cards, two tab items and two recycler views. A swapped argument still compiles and
     * silently wires a field to the wrong view, so keep this order matched to the call at the end
     * of bind.
     */
    private CampaignCourseBinding(CoordinatorLayout coordinatorLayout, RenvoriaTextView renvoriaTextView, ConstraintLayout constraintLayout, RenvoriaTextView renvoriaTextView2, RenvoriaTextView renvoriaTextView3, RenvoriaTextView renvoriaTextView4, NestedScrollView nestedScrollView, Barrier barrier, RenvoriaTextView renvoriaTextView5, Barrier barrier2, ContentUpsellExpandedCard contentUpsellExpandedCard, ContentUpsellFloatingCard contentUpsellFloatingCard, ContentUpsellFloatingCard contentUpsellFloatingCard2, CoursesInfoBinding coursesInfoBinding, CreatorInfoBinding creatorInfoBinding, TabItem tabItem, SegmentedTabLayout segmentedTabLayout, TabItem tabItem2, CircleMaskedImageView circleMaskedImageView, RenvoriaTextView renvoriaTextView6, CourseStatsBinding courseStatsBinding, RenvoriaTextView renvoriaTextView7, RenvoriaTextView renvoriaTextView8, RenvoriaTextView renvoriaTextView9, RenvoriaTextView renvoriaTextView10, RenvoriaTextView renvoriaTextView11, RenvoriaTextView renvoriaTextView12, RenvoriaTextView renvoriaTextView13, RenvoriaTextView renvoriaTextView14, RenvoriaTextView renvoriaTextView15, View view, ViewPager2 viewPager2, TabLayout tabLayout, RenvoriaTextView renvoriaTextView16, RenvoriaTextView renvoriaTextView17, ResourcesBinding resourcesBinding, RenvoriaButton renvoriaButton2, FragmentContainerView fragmentContainerView, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, RenvoriaTextView renvoriaTextView18, ProgressBar progressBar, CoordinatorLayout coordinatorLayout2, RenvoriaButton renvoriaButton3, Barrier barrier3, RenvoriaButton renvoriaButton4, Group group, RecyclerView recyclerView2, RenvoriaTextView renvoriaTextView19, View view2, RenvoriaDrawableAlignedButton renvoriaDrawableAlignedButton, CardView cardView, Barrier barrier4, RenvoriaTextView renvoriaTextView20) {
        this.rootView = coordinatorLayout;
        this.assignedName = renvoriaTextView;
        this.campaignContentConstraintLayout = constraintLayout;
        this.campaignCourseBuyText = renvoriaTextView2;
        this.campaignCourseTermsText = renvoriaTextView3;
        this.checkLeaderboardButton = renvoriaTextView4;
        this.content = nestedScrollView;
        this.contentBarrier = barrier;
        this.contentDisclaimerSubtitle = renvoriaTextView5;
        this.contentUpsellBarrier = barrier2;
        this.contentUpsellExpandedCard = contentUpsellExpandedCard;
        this.contentUpsellFixedCard = contentUpsellFloatingCard;
        this.contentUpsellFloatingCard = contentUpsellFloatingCard2;
        this.courseBottomInfo = coursesInfoBinding;
        this.courseCreator = creatorInfoBinding;
        this.courseInProgress = tabItem;
        this.courseInProgressTabLayout = segmentedTabLayout;
        this.courseInfo = tabItem2;
        this.courseOwnerImage = circleMaskedImageView;
        this.courseOwnerText = renvoriaTextView6;
        this.courseStats = courseStatsBinding;
        this.coursesInfoDescription1 = renvoriaTextView7;
        this.coursesInfoDescription2 = renvoriaTextView8;
        this.coursesInfoDescription3 = renvoriaTextView9;
        this.coursesInfoDescription4 = renvoriaTextView10;
        this.coursesInfoSubtitle1 = renvoriaTextView11;
        this.coursesInfoSubtitle2 = renvoriaTextView12;
        this.coursesInfoSubtitle3 = renvoriaTextView13;
        this.coursesInfoSubtitle4 = renvoriaTextView14;
        this.coursesInfoTitle = renvoriaTextView15;
        this.coverContainer = view;
        this.coversList = viewPager2;
        this.coversTabLayout = tabLayout;
        this.description = renvoriaTextView16;
        this.descriptionTitle = renvoriaTextView17;
        this.downloadableResource = resourcesBinding;
        this.exploreCoursesButton = renvoriaButton2;
        this.fragmentContainer = fragmentContainerView;
        this.image = imageView;
        this.imageCollectionIcon = imageView2;
        this.itemList = recyclerView;
        this.itemsTitle = renvoriaTextView18;
        this.loader = progressBar;
        this.main = coordinatorLayout2;
        this.playCourseButton = renvoriaButton3;
        this.progressContentBarrier = barrier3;
        this.purchaseButton = renvoriaButton4;
        this.purchaseContent = group;
        this.relatedCoursesList = recyclerView2;
        this.relatedCoursesTitle = renvoriaTextView19;
        this.startCourseBackground = view2;
        this.startCourseButton = renvoriaDrawableAlignedButton;
        this.studyCourseButtonsLayout = cardView;
        this.subscriptionContentBarrier = barrier4;
        this.title = renvoriaTextView20;
    }

    /**
     * Binds an already inflated campaign_course_content hierarchy by looking each id up among the
     * descendants of view. Required views are null-checked in nesting order. The first missing one
     * ends the bind with a NullPointerException naming its resource id, and nothing is returned.
     * Optional views are stored as found, including null. The view itself must be a
     * CoordinatorLayout, or the cast throws ClassCastException. That cast runs only after every
     * required view up to loader has been found, so a missing view is reported before a wrong root
     * type.
     */
    public static CampaignCourseBinding bind(View view) {
        // i always holds the id of the latest lookup, optional ones included. The exception is
        // reached only right after a failed required check, so at that point i names exactly the
        // missing view.
        int i = R.id.assignedName;
        RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
        i = R.id.campaignContentConstraintLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        // Each required check wraps every later lookup. Moving a lookup out of its block changes
        // which views count as required and which id the error reports.
        if (constraintLayout != null) {
            i = R.id.campaignCourseBuyText;
            RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView2 != null) {
                i = R.id.campaignCourseTermsText;
                RenvoriaTextView renvoriaTextView3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                if (renvoriaTextView3 != null) {
                    i = R.id.checkLeaderboardButton;
                    RenvoriaTextView renvoriaTextView4 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                    i = R.id.content;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                    if (nestedScrollView != null) {
                        i = R.id.contentBarrier;
                        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                        i = R.id.contentDisclaimerSubtitle;
                        RenvoriaTextView renvoriaTextView5 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                        i = R.id.contentUpsellBarrier;
                        Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, i);
                        i = R.id.contentUpsellExpandedCard;
                        ContentUpsellExpandedCard contentUpsellExpandedCard = (ContentUpsellExpandedCard) ViewBindings.findChildViewById(view, i);
                        if (contentUpsellExpandedCard != null) {
                            i = R.id.contentUpsellFixedCard;
                            ContentUpsellFloatingCard contentUpsellFloatingCard = (ContentUpsellFloatingCard) ViewBindings.findChildViewById(view, i);
                            if (contentUpsellFloatingCard != null) {
                                i = R.id.contentUpsellFloatingCard;
                                ContentUpsellFloatingCard contentUpsellFloatingCard2 = (ContentUpsellFloatingCard) ViewBindings.findChildViewById(view, i);
                                if (contentUpsellFloatingCard2 != null) {
                                    i = R.id.courseBottomInfoLayout;
                                    View findViewById = ViewBindings.findChildViewById(view, i);
                                    // Optional include. It is bound only when present, and
                                    // otherwise the field stays null instead of failing the whole
                                    // bind.
                                    CoursesInfoBinding bind = findViewById != null ? CoursesInfoBinding.bind(findViewById) : null;
                                    i = R.id.courseCreatorLayout;
                                    View findViewById2 = ViewBindings.findChildViewById(view, i);
                                    if (findViewById2 != null) {
                                        // The nested bind checks the include's own required
                                        // children and can throw for them itself, naming that
                                        // child's id instead of courseCreatorLayout.
                                        CreatorInfoBinding bind2 = CreatorInfoBinding.bind(findViewById2);
                                        i = R.id.courseInProgress;
                                        TabItem tabItem = (TabItem) ViewBindings.findChildViewById(view, i);
                                        i = R.id.courseInProgressTabLayout;
                                        SegmentedTabLayout segmentedTabLayout = (SegmentedTabLayout) ViewBindings.findChildViewById(view, i);
                                        i = R.id.courseInfo;
                                        TabItem tabItem2 = (TabItem) ViewBindings.findChildViewById(view, i);
                                        i = R.id.courseOwnerImage;
                                        CircleMaskedImageView circleMaskedImageView = (CircleMaskedImageView) ViewBindings.findChildViewById(view, i);
                                        if (circleMaskedImageView != null) {
                                            i = R.id.courseOwnerText;
                                            RenvoriaTextView renvoriaTextView6 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                            if (renvoriaTextView6 != null) {
                                                i = R.id.courseStatsHorizontalContent;
                                                View findViewById3 = ViewBindings.findChildViewById(view, i);
                                                if (findViewById3 != null) {
                                                    // Required include, with the same nested check and
                                                    // possible exception as the creator layout.
                                                    CourseStatsBinding bind3 = CourseStatsBinding.bind(findViewById3);
                                                    i = R.id.coursesInfoDescription1;
                                                    RenvoriaTextView renvoriaTextView7 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoDescription2;
                                                    RenvoriaTextView renvoriaTextView8 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoDescription3;
                                                    RenvoriaTextView renvoriaTextView9 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoDescription4;
                                                    RenvoriaTextView renvoriaTextView10 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoSubtitle1;
                                                    RenvoriaTextView renvoriaTextView11 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoSubtitle2;
                                                    RenvoriaTextView renvoriaTextView12 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoSubtitle3;
                                                    RenvoriaTextView renvoriaTextView13 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoSubtitle4;
                                                    RenvoriaTextView renvoriaTextView14 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coursesInfoTitle;
                                                    RenvoriaTextView renvoriaTextView15 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    i = R.id.coverContainer;
                                                    View findViewById4 = ViewBindings.findChildViewById(view, i);
                                                    if (findViewById4 != null) {
                                                        i = R.id.coversList;
                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                                                        if (viewPager2 != null) {
                                                            i = R.id.coversTabLayout;
                                                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
                                                            if (tabLayout != null) {
                                                                i = R.id.description;
                                                                RenvoriaTextView renvoriaTextView16 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                                if (renvoriaTextView16 != null) {
                                                                    i = R.id.descriptionTitle;
                                                                    RenvoriaTextView renvoriaTextView17 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (renvoriaTextView17 != null) {
                                                                        i = R.id.downloadableResourceLayout;
                                                                        View findViewById5 = ViewBindings.findChildViewById(view, i);
                                                                        if (findViewById5 != null) {
                                                                            // Required include. Its own children are checked by
                                                                            // ResourcesBinding.bind.
                                                                            ResourcesBinding bind4 = ResourcesBinding.bind(findViewById5);
                                                                            i = R.id.exploreCoursesButton;
                                                                            RenvoriaButton renvoriaButton2 = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                                                            i = R.id.fragmentContainer;
                                                                            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
                                                                            if (fragmentContainerView != null) {
                                                                                i = R.id.image;
                                                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                if (imageView != null) {
                                                                                    i = R.id.imageCollectionIcon;
                                                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                    if (imageView2 != null) {
                                                                                        i = R.id.itemList;
                                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                        if (recyclerView != null) {
                                                                                            i = R.id.itemsTitle;
                                                                                            RenvoriaTextView renvoriaTextView18 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (renvoriaTextView18 != null) {
                                                                                                i = R.id.loader;
                                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                                                if (progressBar != null) {
                                                                                                    // The root is the passed view itself rather than a
                                                                                                    // searched child, so it fills both rootView and
                                                                                                    // main.
                                                                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                                                                                                    i = R.id.playCourseButton;
                                                                                                    RenvoriaButton renvoriaButton3 = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                                                                                    i = R.id.progressContentBarrier;
                                                                                                    Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(view, i);
                                                                                                    i = R.id.purchaseButton;
                                                                                                    RenvoriaButton renvoriaButton4 = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                                                                                    if (renvoriaButton4 != null) {
                                                                                                        i = R.id.purchaseContent;
                                                                                                        Group group = (Group) ViewBindings.findChildViewById(view, i);
                                                                                                        if (group != null) {
                                                                                                            i = R.id.relatedCoursesList;
                                                                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (recyclerView2 != null) {
                                                                                                                i = R.id.relatedCoursesTitle;
                                                                                                                RenvoriaTextView renvoriaTextView19 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (renvoriaTextView19 != null) {
                                                                                                                    i = R.id.startCourseBackground;
                                                                                                                    View findViewById6 = ViewBindings.findChildViewById(view, i);
                                                                                                                    if (findViewById6 != null) {
                                                                                                                        i = R.id.startCourseButton;
                                                                                                                        RenvoriaDrawableAlignedButton renvoriaDrawableAlignedButton = (RenvoriaDrawableAlignedButton) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (renvoriaDrawableAlignedButton != null) {
                                                                                                                            i = R.id.studyCourseButtonsLayout;
                                                                                                                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                                                                                                                            // subscriptionContentBarrier is required, unlike the
                                                                                                                            // other three barriers, which may be null.
                                                                                                                            i = R.id.subscriptionContentBarrier;
                                                                                                                            Barrier barrier4 = (Barrier) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (barrier4 != null) {
                                                                                                                                i = R.id.title;
                                                                                                                                RenvoriaTextView renvoriaTextView20 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                if (renvoriaTextView20 != null) {
                                                                                                                                    // Argument order matches the constructor's
                                                                                                                                    // parameters. coordinatorLayout is passed twice,
                                                                                                                                    // once as the root and once as main.
                                                                                                                                    return new CampaignCourseBinding(coordinatorLayout, renvoriaTextView, constraintLayout, renvoriaTextView2, renvoriaTextView3, renvoriaTextView4, nestedScrollView, barrier, renvoriaTextView5, barrier2, contentUpsellExpandedCard, contentUpsellFloatingCard, contentUpsellFloatingCard2, bind, bind2, tabItem, segmentedTabLayout, tabItem2, circleMaskedImageView, renvoriaTextView6, bind3, renvoriaTextView7, renvoriaTextView8, renvoriaTextView9, renvoriaTextView10, renvoriaTextView11, renvoriaTextView12, renvoriaTextView13, renvoriaTextView14, renvoriaTextView15, findViewById4, viewPager2, tabLayout, renvoriaTextView16, renvoriaTextView17, bind4, renvoriaButton2, fragmentContainerView, imageView, imageView2, recyclerView, renvoriaTextView18, progressBar, coordinatorLayout, renvoriaButton3, barrier3, renvoriaButton4, group, recyclerView2, renvoriaTextView19, findViewById6, renvoriaDrawableAlignedButton, cardView, barrier4, renvoriaTextView20);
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
        // even though the cause is a missing layout view. getResourceName turns i into a readable
        // name of the form package:type/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes cannot be resolved against one and
     * are dropped. The caller attaches the result.
     */
    public static CampaignCourseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies the layout parameters for the inflated root. When z is true, viewGroup
     * must not be null, or addView throws NullPointerException.
     */
    public static CampaignCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that the returned view is the layout root itself rather than
        // the parent. Attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.campaign_course_content, viewGroup, false);
        // Attaching happens before bind, so if bind throws, the new view stays added to viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the CoordinatorLayout the binding was built on, the same instance as main.
     */
    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
