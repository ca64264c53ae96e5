/*
 * Describes the school Basic plan for the TEACHER user type, with SubscriptionPlanInfo.BASIC as
 * its plan info. It has no sales carousel and no bullet points. Its compare screen shows three
 * overview rows, each with a title, an icon and a description but no linked feature. It also sets
 * the Basic continue-button text and turns on the new compare design.
 */
package no.ixbevan.renvoria.android.account.billing.plans.school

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

class SubscriptionDetailsSchoolBasic : SubscriptionDetailsBase() {

    override val userType: UserType
        get() = UserType.TEACHER

    override val product: Product
        get() = Product.BASIC

    /**
     * Typed Nothing?, which narrows the inherited override so that null is the only value it can
     * ever hold.
     */
    override val productLottie: Nothing? = null

    @StringRes
    override val productStringId: Int = R.string.profile_basic_plan

    @StringRes
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_teacher_plan_subscription_sub_title

    @StringRes
    override val upgradeCardTitle: Int? = R.string.compare_plans_school_basic_title

    @StringRes
    override val upgradeCardMessage: Int? = R.string.compare_plans_school_basic_punchline

    /**
     * The argument is ignored; the same dismiss string is returned for both values.
     */
    @StringRes
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * The profile card reuses the upgrade card's title and punchline strings rather than having
     * its own.
     */
    @StringRes
    override val profileCardTitle: Int = R.string.compare_plans_school_basic_title

    @StringRes
    override val profileCardText: Int = R.string.compare_plans_school_basic_punchline

    override val subscriptionPlanInfo: SubscriptionPlanInfo = SubscriptionPlanInfo.BASIC

    /**
     * Always returns an empty list and reads none of its arguments, so this plan has no carousel
     * pages.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * usersCount is ignored; the three overview rows carry a description string and no Feature.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // Each row passes title, icon and description positionally and sets no feature, unlike the
        // Bronze and Gold rows.
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_millions_kahoots_title,
                R.drawable.ic_school_feat_millions_kahoots,
                R.string.compare_plans_school_overview_millions_kahoots_description
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_basic_questions_title,
                R.drawable.ic_school_feat_basic_question_types,
                R.string.compare_plans_school_overview_basic_questions_description
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_host_public_kahoots_title,
                R.drawable.ic_school_feat_host_public_kahoots,
                R.string.compare_plans_school_overview_host_public_kahoots_description
            )
        )
    }

    @StringRes
    override val compareContinueButtonTextId: Int = R.string.continue_with_basic

    /**
     * A fresh empty array on every read.
     */
    override val bulletPoints: IntArray
        get() = intArrayOf()

    override val compareBulletPoints = listOf<CompareBulletPoint>()

    /**
     * Set to true, as in the Bronze and Gold school plans.
     */
    override val isUsingNewCompareDesign = true
}
