/*
 * Describes the Basic personal plan as fixed overrides of SubscriptionDetailsBase, with no state
 * and no required call order. The same title and punchline strings feed both the profile card and
 * the upgrade card. Its comparison data is a single overview entry, while the bullets, carousel
 * and compare bullets stay empty.
 */
package no.ixbevan.renvoria.android.account.billing.plans.personal

import android.content.Context

import androidx.annotation.StringRes

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

class SubscriptionDetailsPersonalBasic : SubscriptionDetailsBase() {

    /**
     * Returns maybe_later whatever userCanSeeBasicFeatures is, as Bronze and Gold also do.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val productStringId get() = R.string.profile_basic_plan

    override val product get() = Product.BASIC

    /**
     * SOCIAL here, as in Bronze and Gold; only the kids plan reports YOUNGSTUDENT.
     */
    override val userType: UserType get() = UserType.SOCIAL

    override val isUsingNewCompareDesign: Boolean get() = true

    @get:StringRes
    override val profileCardTitle: Int get() = R.string.compare_plans_school_basic_title

    @get:StringRes
    override val profileCardText: Int get() = R.string.compare_plans_school_basic_punchline

    @get:StringRes
    override val compareContinueButtonTextId: Int get() = R.string.continue_with_basic

    /**
     * Reuses the profile card title and punchline ids, so the upgrade card and the profile card
     * show the same text.
     */
    @get:StringRes
    override val upgradeCardTitle: Int get() = R.string.compare_plans_school_basic_title

    @get:StringRes
    override val upgradeCardMessage: Int get() = R.string.compare_plans_school_basic_punchline

    /**
     * Bronze and Gold return this same subtitle id.
     */
    @get:StringRes
    override val subscriptionSubtitle: Int get() = R.string.renvoria_plus_personal_plans_subscription_sub_title

    /**
     * Maps this plan to the BASIC constant; Bronze and Gold map to their own tiers.
     */
    override val subscriptionPlanInfo: SubscriptionPlanInfo get() = SubscriptionPlanInfo.BASIC

    override val bulletPoints get() = intArrayOf()

    /**
     * Declared as Nothing?, so this override can only ever return null.
     */
    override val productLottie: Nothing? get() = null

    /**
     * Every argument is ignored, and a new empty list is returned on each call.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
                             carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * The usersCount argument is ignored, so every usersCount gets the same single entry. It is the only
     * entry with no feature, so no feature is linked to it.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_create_basic_games_title,
                icon = 2131231497,
                description = R.string.compare_plans_personal_overview_create_basic_games_description
            )
        )
    }

    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()
}
