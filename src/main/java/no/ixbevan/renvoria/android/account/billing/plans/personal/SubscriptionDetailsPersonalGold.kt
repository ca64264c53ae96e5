/*
 * Describes the Gold personal plan with the same fixed overrides as Bronze and adds two derived
 * values. alsoIncludedPlans builds new Silver and Bronze detail objects on every read, so their
 * text and features come from those classes rather than from anything stored here.
 * compareAiFeatureItem takes the base's AI item and rebuilds it with a personal description,
 * giving null when the base does. No state is kept, so calls may come in any order.
 */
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

class SubscriptionDetailsPersonalGold : SubscriptionDetailsBase() {
    /**
     * Returns maybe_later regardless of userCanSeeBasicFeatures.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val productStringId get() = R.string.renvoria_schools_gold

    override val product: Product get() = Product.PERSONAL_GOLD

    /**
     * Gold's own color id; Bronze supplies compare_plans_bronze1 in the same slot.
     */
    override val productColorId: Int? get() = R.color.compare_plans_gold1

    override val userType: UserType get() = UserType.SOCIAL

    override val isUsingNewCompareDesign: Boolean get() = true

    @get:StringRes
    override val profileCardTitle: Int get() = R.string.compare_plans_personal_gold_title

    @get:StringRes
    override val profileCardText: Int get() = R.string.compare_plans_personal_gold_punchline

    @get:StringRes
    override val compareContinueButtonTextId: Int get() = R.string.continue_with_gold

    /**
     * The upgrade card reuses the profile card title and punchline ids.
     */
    @get:StringRes
    override val upgradeCardTitle: Int get() = R.string.compare_plans_personal_gold_title

    @get:StringRes
    override val upgradeCardMessage: Int get() = R.string.compare_plans_personal_gold_punchline

    @get:StringRes
    override val subscriptionSubtitle: Int get() = R.string.renvoria_plus_personal_plans_subscription_sub_title

    /**
     * GOLD, matching this class's tier just as Bronze and Basic match theirs.
     */
    override val subscriptionPlanInfo: SubscriptionPlanInfo get() = SubscriptionPlanInfo.GOLD

    /**
     * Block-bodied getter: each access allocates a new AlsoIncluded plus fresh Silver and Bronze
     * instances, so two reads never return the same object. The list keeps the order Silver, then
     * Bronze.
     */
    override val alsoIncludedPlans: SubscriptionProductGroupDetails.AlsoIncluded get() {
        return SubscriptionProductGroupDetails.AlsoIncluded(
            R.string.compare_plans_section_title_also_included_in_gold,
            listOf(
                SubscriptionDetailsPersonalSilver(),
                SubscriptionDetailsPersonalBronze(),
            )
        )
    }

    override val bulletPoints get() = intArrayOf()
    /**
     * The Nothing? type allows only null.
     */
    override val productLottie: Nothing? get() = null

    /**
     * No carousel for Gold: all arguments are ignored and an empty list is returned.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
                             carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * Five entries; the first links to a ValuePropHelper type instead of a Feature, so feature
     * takes both kinds. The usersCount is ignored and the icons are raw resource ids.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // A new list is built on every call, in a fixed order. The Feature-linked entries follow
        // the first one as CUSTOM_APP_ICONS, QUICK_CREATE, PIN_ANSWER_BLOCK and
        // CREATE_N_GROUP_MEMBERS, none of which appear in Bronze's list.
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_plans_school_overview_premium_kahoots_title,
                icon = 2131231502,
                description = R.string.compare_plans_personal_overview_access_premium_kahoots_description,
                feature = ValuePropHelper.ValuePropType.PERSONAL_PREMIUM_KAHOOTS
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_seasonal_rewards_title,
                icon = 2131231503,
                description = R.string.compare_plans_personal_overview_seasonal_rewards_description,
                feature = Feature.CUSTOM_APP_ICONS
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_instant_content_title,
                icon = 2131231388,
                description = R.string.compare_plans_personal_overview_instant_content_description,
                feature = Feature.QUICK_CREATE
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_advanced_question_types_title,
                icon = 2131231491,
                description = R.string.compare_plans_personal_overview_advanced_question_types_description,
                feature = Feature.PIN_ANSWER_BLOCK
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_host_tournaments_title,
                icon = 2131231498,
                description = R.string.compare_plans_personal_overview_host_tournaments_description,
                feature = Feature.CREATE_N_GROUP_MEMBERS
            ),
        )
    }

    /**
     * Empty, like compareBulletPoints in every plan here.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()

    /**
     * Keeps the base title and icon but swaps in a personal AI description. When the base returns
     * null there is no AI item here either, and the base's other fields, such as feature, are
     * not copied.
     */
    override val compareAiFeatureItem: ComparePlansFeatureItem? get() {
        // The ?. call with let returns null unchanged when the base gives null; otherwise exactly
        // one new item is built from the base item.
        return super.compareAiFeatureItem?.let {
            // The arguments are positional, so this call relies on the constructor keeping title,
            // icon and description as its first three parameters in that order.
            ComparePlansFeatureItem(
                it.title,
                it.icon,
                R.string.compare_plans_personal_overview_ai_description
            )
        }
    }
}
