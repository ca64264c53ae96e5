package no.ixbevan.renvoria.android.account.billing.plans.personal

import android.content.Context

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
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * The top personal tier. It adds an also-included section and replaces the AI feature description.
 */
class SubscriptionDetailsPersonalGold : SubscriptionDetailsBase() {
    override fun getDismissText(dismissable: Boolean): Int = R.string.maybe_later

    override fun getProductStringId() = R.string.renvoria_schools_gold

    override fun getProduct(): Product = Product.PERSONAL_GOLD

    override fun getProductColorId(): Int? = R.color.compare_plans_gold1

    override fun getUserType(): UserType = UserType.SOCIAL

    override fun isUsingNewCompareDesign(): Boolean = true

    @StringRes
    override fun getProfileCardTitle(): Int = R.string.compare_plans_personal_gold_title

    @StringRes
    override fun getProfileCardText(): Int = R.string.compare_plans_personal_gold_punchline

    @StringRes
    override fun getCompareContinueButtonTextId(): Int = R.string.continue_with_gold

    @StringRes
    override fun getUpgradeCardTitle(): Int = R.string.compare_plans_personal_gold_title

    @StringRes
    override fun getUpgradeCardMessage(): Int = R.string.compare_plans_personal_gold_punchline

    @StringRes
    override fun getSubscriptionSubtitle(): Int = R.string.renvoria_plus_personal_plans_subscription_sub_title

    override fun getSubscriptionPlanInfo(): SubscriptionPlanInfo = SubscriptionPlanInfo.GOLD

    /**
     * Lists the lower paid tiers, silver then bronze, under the gold section title. Basic is left
     * out. New detail instances are created on each call.
     */
    override fun getAlsoIncludedPlans(): SubscriptionProductGroupDetails.AlsoIncluded {
        return SubscriptionProductGroupDetails.AlsoIncluded(
            R.string.compare_plans_section_title_also_included_in_gold,
            listOf(
                SubscriptionDetailsPersonalSilver(),
                SubscriptionDetailsPersonalBronze(),
            )
        )
    }

    override fun getBulletPoints() = intArrayOf()
    override fun getProductLottie(): Nothing? = null

    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
                             params: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * Five entries; the first links to a ValuePropHelper type instead of a Feature, so valueProp
     * takes both kinds. The index is ignored and the icons are raw resource ids.
     */
    override fun getCompareFeatureList(index: Int): List<ComparePlansFeatureItem> {
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_plans_school_overview_premium_kahoots_title,
                icon = 2131231502,
                description = R.string.compare_plans_personal_overview_access_premium_kahoots_description,
                valueProp = ValuePropHelper.ValuePropType.PERSONAL_PREMIUM_KAHOOTS
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_seasonal_rewards_title,
                icon = 2131231503,
                description = R.string.compare_plans_personal_overview_seasonal_rewards_description,
                valueProp = Feature.CUSTOM_APP_ICONS
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_instant_content_title,
                icon = 2131231388,
                description = R.string.compare_plans_personal_overview_instant_content_description,
                valueProp = Feature.QUICK_CREATE
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_advanced_question_types_title,
                icon = 2131231491,
                description = R.string.compare_plans_personal_overview_advanced_question_types_description,
                valueProp = Feature.PIN_ANSWER_BLOCK
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_host_tournaments_title,
                icon = 2131231498,
                description = R.string.compare_plans_personal_overview_host_tournaments_description,
                valueProp = Feature.CREATE_N_GROUP_MEMBERS
            ),
        )
    }

    override fun getCompareBulletPoints(): List<CompareBulletPoint> = emptyList()

    /**
     * Keeps the base title and icon but swaps in a personal AI description. When the base returns
     * null there is no AI item here either, and the base's other fields, such as valueProp, are
     * not copied.
     */
    override fun getCompareAiFeatureItem(): ComparePlansFeatureItem? {
        return super.getCompareAiFeatureItem()?.let {
            ComparePlansFeatureItem(
                it.title,
                it.icon,
                R.string.compare_plans_personal_overview_ai_description
            )
        }
    }
}
