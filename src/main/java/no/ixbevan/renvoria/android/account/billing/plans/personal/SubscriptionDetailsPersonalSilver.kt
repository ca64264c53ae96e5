/*
 * Describes the Personal Silver plan for the newer compare-plans layout, not for the carousel
 * flow. getCarousel and bulletPoints are empty, so no upsell slides come from this plan. Instead,
 * each compare row is built with named arguments that link a title, icon and description to a
 * Feature. The plan also provides an "also included" section, a continue-button label and a
 * colour.
 */
package no.ixbevan.renvoria.android.account.billing.plans.personal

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

class SubscriptionDetailsPersonalSilver : SubscriptionDetailsBase() {

    override val userType = UserType.SOCIAL

    override val product = Product.PERSONAL_SILVER

    override val upgradeCardTitle: Int? = R.string.compare_plans_personal_silver_title
    override val upgradeCardMessage: Int? = R.string.compare_plans_personal_silver_punchline

    /**
     * The type is narrowed to Nothing?, so null is the only value this getter can return.
     */
    override val productLottie: Nothing?
        get() = null

    override val productStringId = R.string.renvoria_schools_silver
    /**
     * The profile card reuses the same title and punchline strings as the upgrade card above.
     */
    override val profileCardTitle: Int = R.string.compare_plans_personal_silver_title
    override val profileCardText: Int = R.string.compare_plans_personal_silver_punchline

    /**
     * carouselParams is ignored and the result is always an empty list, so the base helpers are
     * never called for Silver.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> = listOf()

    override val bulletPoints: IntArray = intArrayOf()

    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later
    
    /**
     * SILVER is the plan-info value for this plan, which is read through subscriptionPlanInfo.
     */
    override val subscriptionPlanInfo = SubscriptionPlanInfo.SILVER
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_personal_plans_subscription_sub_title

    override val compareBulletPoints: List<CompareBulletPoint> = emptyList()

    /**
     * usersCount is not used. Each row carries a Feature along with its title, icon and
     * description.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(
            title = R.string.compare_plans_personal_overview_personalize_experience_title,
            icon = R.drawable.ic_plan_overview_personalize_experience,
            description = R.string.compare_plans_personal_overview_personalize_experience_description,
            feature = Feature.NEW_LIVE_GAME_MODES
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_plans_personal_overview_real_time_feedback_title,
            icon = R.drawable.ic_plan_overview_real_time_feedback,
            description = R.string.compare_plans_personal_overview_real_time_feedback_description,
            feature = Feature.POLL_BLOCK
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_plans_personal_overview_add_interactivity_title,
            icon = R.drawable.ic_plan_overview_add_interactivity,
            description = R.string.compare_plans_personal_overview_add_interactivity_description,
            feature = Feature.SLIDE_BLOCK_LAYOUTS
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_plans_personal_overview_access_kids_x_title,
            icon = R.drawable.ic_plan_overview_access_to_kids_x,
            description = R.string.compare_plans_personal_overview_access_kids_x_description,
            feature = Feature.CREATE_N_KIDS_PROFILE
        )
    )

    /**
     * Because this is a custom getter, each read builds a new AlsoIncluded and a new
     * SubscriptionDetailsPersonalBronze instance.
     */
    override val alsoIncludedPlans get() = SubscriptionProductGroupDetails.AlsoIncluded(
        title = R.string.compare_plans_section_title_also_included_in_silver,
        plans = listOf(SubscriptionDetailsPersonalBronze())
    )

    /**
     * The getter returns the same string id every time.
     */
    override val compareContinueButtonTextId get() = R.string.continue_with_silver

    /**
     * This returns true on every read, which opts this plan into the newer compare design.
     */
    override val isUsingNewCompareDesign: Boolean
        get() = true

    /**
     * The product colour is a colour resource id, and this plan always returns the same one.
     */
    override val productColorId: Int?
        get() = R.color.compare_plans_silver1
}
