/*
 * Describes the higher-ed Bronze plan with fixed values, in the same shape as the Basic tier but
 * with Product.HIGHER_ED_BRONZE, SubscriptionPlanInfo.BRONZE and a bronze colour. Every member is
 * either a stateless constant getter or a function that ignores its arguments. The compare list
 * ties each of its three items to a Feature. The Gold tier builds a fresh instance of this class
 * into its also-included list.
 */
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

class SubscriptionDetailsHigherEdBronze : SubscriptionDetailsBase() {

    override val bulletPoints: IntArray get() = intArrayOf()

    /**
     * Same dismiss text whatever the flag.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val profileCardText: Int get() = R.string.compare_plans_school_bronze_punchline

    /**
     * The profile card title comes from a higher-ed string, while upgradeCardTitle below uses the
     * school Bronze title.
     */
    override val profileCardTitle: Int get() = R.string.compare_plans_highered_bronze_title

    override val product: Product get() = Product.HIGHER_ED_BRONZE

    override val isUsingNewCompareDesign get() = true

    /**
     * Empty; the compare content for this tier comes only from getCompareFeatureList.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()

    /**
     * Colour resource paired with this tier; the Gold tier sets its own gold colour the same way.
     */
    override val productColorId get() = R.color.compare_plans_bronze1

    override val compareContinueButtonTextId get() = R.string.continue_with_bronze

    override val productStringId get() = R.string.renvoria_schools_bronze

    /**
     * Typed Nothing?, so only null can ever be returned.
     */
    override val productLottie: Nothing? get() = null

    /**
     * No carousel: every argument is ignored and an empty list comes back.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> = emptyList()

    /**
     * Same punchline string as profileCardText.
     */
    override val upgradeCardMessage: Int get() = R.string.compare_plans_school_bronze_punchline

    override val userType get() = UserType.TEACHER

    override val upgradeCardTitle get() = R.string.compare_plans_school_bronze_title

    override val subscriptionPlanInfo get() = SubscriptionPlanInfo.BRONZE

    override val subscriptionSubtitle get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    /**
     * The usersCount argument is ignored and all three items are returned. Each item is tied to the
     * paid feature it stands for, and the icons are raw resource IDs, not R references.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(
            R.string.compare_plans_highered_overview_create_memorable_lectures_title,
            2131231489,
            R.string.compare_plans_school_overview_create_memorable_lessons_description,
            feature = Feature.GETTY_IMAGES_PREMIUM,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_eliminate_barriers_title,
            2131231490,
            R.string.compare_plans_highered_overview_eliminate_barriers_description,
            feature = Feature.MORE_THAN_FOUR_ANSWER,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_engaging_tools_title,
            2131231493,
            R.string.compare_plans_highered_overview_engaging_tools_description,
            feature = Feature.CREATE_STUDY_GROUP,
        )
    )
}
