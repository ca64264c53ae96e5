/*
 * Describes the Silver school plan for teachers, which appears in compare-plans screens rather
 * than a carousel. getCarousel returns an empty list, so there is no access pass step and the
 * launch position is not used. The class sets a plan colour, a continue button text, the new
 * compare design flag and plan info. getCompareFeatureList supplies three rows, each tied to a
 * Feature, and alsoIncludedPlans points to the Bronze details as the plan whose content Silver
 * also includes.
 */
package no.ixbevan.renvoria.android.account.billing.plans.school

import android.content.Context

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

class SubscriptionDetailsSchoolSilver : SubscriptionDetailsBase() {
    override val product: Product
        get() = Product.SCHOOL_SILVER

    override val productStringId: Int
        get() = R.string.renvoria_schools_silver
    /**
     * Always an empty list. No pages are built and the parameters are not read.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams) = listOf<CarouselItem>()

    /**
     * userCanSeeBasicFeatures is ignored, and maybe_later is returned every time.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }

    /**
     * Declared as Nothing?, which narrows the type. It can only ever be null.
     */
    override val productLottie: Nothing?
        get() = null

    override val subscriptionSubtitle: Int?
        get() = R.string.renvoria_plus_teacher_plan_subscription_sub_title
    /**
     * The profile card and the upgrade card use the same title and punchline strings.
     */
    override val profileCardTitle: Int
        get() = R.string.compare_plans_school_silver_title
    override val profileCardText: Int
        get() = R.string.compare_plans_school_silver_punchline
    override val upgradeCardTitle: Int?
        get() = R.string.compare_plans_school_silver_title
    override val upgradeCardMessage: Int?
        get() = R.string.compare_plans_school_silver_punchline

    override val userType: UserType
        get() = UserType.TEACHER

    /**
     * Only Silver overrides productColorId here, to give its compare screen the silver colour.
     */
    override val productColorId: Int?
        get() = R.color.compare_plans_silver1
    override val bulletPoints: IntArray
        get() = intArrayOf()

    override val compareBulletPoints: List<CompareBulletPoint>
        get() = emptyList()

    override val compareContinueButtonTextId: Int
        get() = R.string.continue_with_silver

    /**
     * Always true, which opts this plan into the new compare design.
     */
    override val isUsingNewCompareDesign: Boolean
        get() = true

    /**
     * usersCount is ignored; each row links a Feature with a title, a description and an icon.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem>  {
        // Unlike the Max and Premier rows, each of these three rows has a description and a
        // Feature, and none has boldTitle or enabled set.
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_plans_school_overview_empower_students_title,
                icon = R.drawable.silver_empower_students,
                description = R.string.compare_plans_school_overview_empower_students_description,
                feature = Feature.NEW_LIVE_GAME_MODES
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_school_overview_build_learning_skills_title,
                icon = R.drawable.silver_build_learning_skills,
                description = R.string.compare_plans_school_overview_build_learning_skills_description,
                feature = Feature.POLL_BLOCK
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_school_overview_enrich_content_title,
                icon = R.drawable.silver_enrich_content,
                description = R.string.compare_plans_school_overview_enrich_content_description,
                feature = Feature.SLIDE_BLOCK_LAYOUTS
            )
        )
    }

    /**
     * Links this plan to SubscriptionPlanInfo.SILVER.
     */
    override val subscriptionPlanInfo: SubscriptionPlanInfo get() = SubscriptionPlanInfo.SILVER
    /**
     * Every read makes a new AlsoIncluded that holds a new SubscriptionDetailsSchoolBronze, so
     * callers should not compare these instances by identity.
     */
    override val alsoIncludedPlans: SubscriptionProductGroupDetails.AlsoIncluded? get() {
        return SubscriptionProductGroupDetails.AlsoIncluded(
            title = R.string.compare_plans_section_title_also_included_in_silver,
            plans = listOf(SubscriptionDetailsSchoolBronze())
        )
    }
}
