/*
 * Describes the higher-ed Silver plan for the new compare design through its product, color, plan
 * info, strings, teacher user type and a compare feature list. In that list each row carries a
 * description and a Feature. Unlike the Premier and Start classes, it extends only
 * SubscriptionDetailsBase, has no bullet points and returns an empty carousel. What it adds beyond
 * the shared fields is the compare feature list, alsoIncludedPlans and isUsingNewCompareDesign set
 * to true.
 */
package no.ixbevan.renvoria.android.account.billing.plans.highered

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint


/**
 * Not declared as SubscriptionProductGroupDetails, yet its alsoIncludedPlans type comes from that
 * interface.
 */
class SubscriptionDetailsHigherEdSilver: SubscriptionDetailsBase() {
    override val product: Product
        get() = Product.HIGHER_ED_SILVER
    @get:ColorRes
    override val productColorId: Int
        get() = R.color.compare_plans_silver1
    override val subscriptionPlanInfo: SubscriptionPlanInfo
        get() = SubscriptionPlanInfo.SILVER
    @get:StringRes
    override val productStringId: Int
        get() = R.string.renvoria_schools_silver
    /**
     * Declared as Nothing?, so null is the only value it can hold.
     */
    override val productLottie: Nothing?
        get() = null
    override val subscriptionSubtitle: Int
        get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title
    override val userType: UserType
        get() = UserType.TEACHER

    /**
     * The profile card and the upgrade card use the same title and text resources.
     */
    override val profileCardTitle: Int
        get() = R.string.compare_plans_school_silver_title

    override val profileCardText: Int
        get() = R.string.compare_plans_highered_silver_punchline

    override val upgradeCardTitle: Int?
        get() = R.string.compare_plans_school_silver_title

    override val upgradeCardMessage: Int?
         get() = R.string.compare_plans_highered_silver_punchline

    /**
     * Label for the continue button on the compare screen.
     */
    override val compareContinueButtonTextId: Int
        get() = R.string.continue_with_silver

    /**
     * A section title plus a one-item list; a new SubscriptionDetailsHigherEdBronze is created on
     * each read.
     */
    override val alsoIncludedPlans: SubscriptionProductGroupDetails.AlsoIncluded
        get() = SubscriptionProductGroupDetails.AlsoIncluded(
                R.string.compare_plans_section_title_also_included_in_silver,
                listOf(
                        SubscriptionDetailsHigherEdBronze()
                )
        )

    /**
     * The type is inferred as IntArray and the array is always empty.
     */
    override val bulletPoints
        get() = intArrayOf()

    override val compareBulletPoints: List<CompareBulletPoint>
        get() = emptyList()

    /**
     * The usersCount is ignored. Each row links to a Feature through feature and carries its
     * own description. No header row or disabled row is included here.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(
            title = R.string.compare_plans_school_overview_empower_students_title,
            icon = R.drawable.compare_plans_school_empower_student,
            description = R.string.compare_plans_school_overview_empower_students_description,
            feature = Feature.NEW_LIVE_GAME_MODES,
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_plans_highered_overview_capture_student_feedback_title,
            icon = R.drawable.compare_plans_highered_capture_student_feedback,
            description= R.string.compare_plans_highered_overview_capture_student_feedback_description,
            feature= Feature.POLL_BLOCK,
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_plans_highered_overview_make_lecture_interactive_title,
            icon = R.drawable.compare_plans_highered_capture_make_lecture_interactive,
            description = R.string.compare_plans_highered_overview_make_lecture_interactive_description,
            feature = Feature.SLIDE_BLOCK_LAYOUTS,
        )
    )

    override fun getDismissText(userCanSeeBasicFeatures: Boolean) =
        R.string.maybe_later

    /**
     * None of the arguments is read, because no carousel pages are built for this plan.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        return emptyList()
    }

    /**
     * Always true for this plan, and neither the Premier nor the Start class overrides it.
     */
    override val isUsingNewCompareDesign: Boolean
        get() = true

}
