/*
 * Describes the higher-ed Basic plan to the shared plan screens by overriding
 * SubscriptionDetailsBase members with fixed values: a teacher user type, Product.BASIC,
 * SubscriptionPlanInfo.BASIC, and string IDs for the profile card, upgrade card, subtitle, dismiss
 * and continue buttons. Each getter returns a constant on every read and holds no state, so
 * instances need no setup or call order. The plan supplies no carousel pages, bullet points or
 * animation. Its only feature content is the three-item compare list.
 */
package no.ixbevan.renvoria.android.account.billing.plans.highered

import android.content.Context
import app.billing.state.ComparePlansFeatureItem
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem
import comparebullets.CompareBulletPoint

class SubscriptionDetailsHigherEdBasic: SubscriptionDetailsBase() {

    override val userType get() = UserType.TEACHER

    override val product get() = Product.BASIC

    override val subscriptionPlanInfo get() = SubscriptionPlanInfo.BASIC

    override val productStringId get() = R.string.profile_basic_plan

    /**
     * The profile card and the upgrade card share the same title and punchline strings.
     */
    override val profileCardTitle get() = R.string.compare_plans_school_basic_title

    override val profileCardText get() = R.string.compare_plans_school_basic_punchline

    override val subscriptionSubtitle get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    override val upgradeCardTitle get() = R.string.compare_plans_school_basic_title

    override val upgradeCardMessage get() = R.string.compare_plans_school_basic_punchline

    /**
     * The flag is ignored, so the dismiss button reads the same for every user.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    override val bulletPoints get() = intArrayOf()

    override val isUsingNewCompareDesign get() = true
    /**
     * Typed Nothing?, so this override can only yield null.
     */
    override val productLottie: Nothing? get() = null

    /**
     * Returns an empty list without touching any argument, so no carousel pages exist for this
     * plan.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> = emptyList()

    /**
     * Empty, so of the two compare sources this plan fills only getCompareFeatureList.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()

    /**
     * The usersCount argument is ignored, so all three items are always returned in this order. The
     * second value of each item is a raw resource ID rather than an R reference, so it does not
     * follow resource renames.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_millions_kahoots_title,
            2131231501,
            R.string.compare_plans_school_overview_millions_kahoots_description
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_basic_questions_title,
            2131231486,
            R.string.compare_plans_school_overview_basic_questions_description
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_host_public_kahoots_title,
            2131231497,
            R.string.compare_plans_school_overview_host_public_kahoots_description
        )
    )

    override val compareContinueButtonTextId get() = R.string.continue_with_basic
}
