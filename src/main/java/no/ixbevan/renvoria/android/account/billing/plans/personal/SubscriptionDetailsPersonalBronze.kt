package no.ixbevan.renvoria.android.account.billing.plans.personal

import android.content.Context

import androidx.annotation.StringRes

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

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
 * The bronze personal tier. Its name string and compare colour are shared with the school bronze
 * naming, and the profile and upgrade cards show the same title and punchline.
 */
class SubscriptionDetailsPersonalBronze : SubscriptionDetailsBase() {

    override fun getDismissText(dismissable: Boolean): Int = R.string.maybe_later

    override fun getProductStringId() = R.string.renvoria_schools_bronze

    override fun getProduct(): Product = Product.PERSONAL_BRONZE

    /**
     * Returns a non-null colour, although the signature allows null for tiers without one.
     */
    override fun getProductColorId(): Int? = R.color.compare_plans_bronze1

    override fun getUserType(): UserType = UserType.SOCIAL

    override fun isUsingNewCompareDesign(): Boolean = true

    @StringRes
    override fun getProfileCardTitle(): Int = R.string.compare_plans_personal_bronze_title

    @StringRes
    override fun getProfileCardText(): Int = R.string.compare_plans_personal_bronze_punchline

    @StringRes
    override fun getCompareContinueButtonTextId(): Int = R.string.continue_with_bronze

    @StringRes
    override fun getUpgradeCardTitle(): Int = R.string.compare_plans_personal_bronze_title

    @StringRes
    override fun getUpgradeCardMessage(): Int = R.string.compare_plans_personal_bronze_punchline

    @StringRes
    override fun getSubscriptionSubtitle(): Int = R.string.renvoria_plus_personal_plans_subscription_sub_title

    override fun getSubscriptionPlanInfo(): SubscriptionPlanInfo = SubscriptionPlanInfo.BRONZE

    /**
     * Bullets and the carousel are empty; this tier shows its content through the compare feature
     * list.
     */
    override fun getBulletPoints() = intArrayOf()
    override fun getProductLottie(): Nothing? = null

    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
                             params: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * Four entries in a fixed display order, each linked to a Feature through valueProp. The index
     * argument is not used.
     */
    override fun getCompareFeatureList(index: Int): List<ComparePlansFeatureItem> {
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_supercharge_creation_title,
                icon = 2131232689,
                description = R.string.compare_plans_personal_overview_supercharge_creation_description,
                valueProp = Feature.GETTY_IMAGES_PREMIUM
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_maximize_fun_title,
                icon = 2131231490,
                description = R.string.compare_plans_personal_overview_maximize_fun_description,
                valueProp = Feature.MORE_THAN_FOUR_ANSWER,
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_learn_independently_title,
                icon = R.drawable.value_prop_ai_generator_perk_create,
                description = R.string.compare_plans_personal_overview_learn_independently_description,
                valueProp = Feature.CREATE_STUDY_GROUP,
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_access_kids_title,
                icon = 2131231499,
                description = R.string.compare_plans_personal_overview_access_kids_description,
                valueProp = Feature.RENVORIA_KIDS,
            ),
        )
    }

    override fun getCompareBulletPoints(): List<CompareBulletPoint> = emptyList()
}
