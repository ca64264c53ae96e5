package no.ixbevan.renvoria.android.account.billing.plans.highered

import android.content.Context
import app.billing.state.ComparePlansFeatureItem
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem
import comparebullets.CompareBulletPoint

/**
 * Subscription details for the higher-ed Bronze plan. Its names mix school and higher-ed strings,
 * so the title and message differ between the profile card and the upgrade card.
 */
class SubscriptionDetailsHigherEdBronze : SubscriptionDetailsBase() {

    override fun getBulletPoints(): IntArray = intArrayOf()

    override fun getDismissText(isDismissable: Boolean): Int = R.string.maybe_later

    override fun getProfileCardText(): Int = R.string.compare_plans_school_bronze_punchline

    override fun getProfileCardTitle(): Int = R.string.compare_plans_highered_bronze_title

    override fun getProduct(): Product = Product.HIGHER_ED_BRONZE

    override fun isUsingNewCompareDesign() = true

    override fun getCompareBulletPoints() = emptyList<CompareBulletPoint>()

    override fun getProductColorId() = R.color.compare_plans_bronze1

    override fun getCompareContinueButtonTextId() = R.string.continue_with_bronze

    override fun getProductStringId() = R.string.renvoria_schools_bronze

    /**
     * The declared type Nothing? means this can only ever return null.
     */
    override fun getProductLottie(): Nothing? = null

    /**
     * Always an empty list; this plan has no carousel.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> = emptyList()

    override fun getUpgradeCardMessage(): Int = R.string.compare_plans_school_bronze_punchline

    override fun getUserType() = UserType.TEACHER

    /**
     * This uses the school Bronze title, while getProfileCardTitle above uses the higher-ed one.
     */
    override fun getUpgradeCardTitle() = R.string.compare_plans_school_bronze_title

    override fun getSubscriptionPlanInfo() = SubscriptionPlanInfo.BRONZE

    override fun getSubscriptionSubtitle() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    /**
     * The limit argument is ignored and all three items are returned. Each item is tied to the
     * paid feature it stands for, and the icons are raw resource IDs, not R references.
     */
    override fun getCompareFeatureList(limit: Int) = listOf(
        ComparePlansFeatureItem(
            R.string.compare_plans_highered_overview_create_memorable_lectures_title,
            2131231489,
            R.string.compare_plans_school_overview_create_memorable_lessons_description,
            paidFeatureNeededToAccess = Feature.GETTY_IMAGES_PREMIUM,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_eliminate_barriers_title,
            2131231490,
            R.string.compare_plans_highered_overview_eliminate_barriers_description,
            paidFeatureNeededToAccess = Feature.MORE_THAN_FOUR_ANSWER,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_engaging_tools_title,
            2131231493,
            R.string.compare_plans_highered_overview_engaging_tools_description,
            paidFeatureNeededToAccess = Feature.CREATE_STUDY_GROUP,
        )
    )
}
