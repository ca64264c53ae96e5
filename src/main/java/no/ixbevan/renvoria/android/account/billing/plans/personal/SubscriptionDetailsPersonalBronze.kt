/*
 * Describes the Bronze personal plan with the same fixed overrides as Basic, plus a productColorId
 * and a four-entry comparison list whose items each carry a Feature. Gold builds a new instance of
 * this class each time its alsoIncludedPlans is read, so this class is also handed out through
 * Gold.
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
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

class SubscriptionDetailsPersonalBronze : SubscriptionDetailsBase() {

    /**
     * Same dismiss text as Basic and Gold, independent of userCanSeeBasicFeatures.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val productStringId get() = R.string.renvoria_schools_bronze

    /**
     * PERSONAL_BRONZE, while Basic uses plain BASIC without the PERSONAL_ prefix.
     */
    override val product: Product get() = Product.PERSONAL_BRONZE

    /**
     * Only Bronze and Gold override productColorId; Basic and the kids plan keep whatever the base
     * provides.
     */
    override val productColorId: Int? get() = R.color.compare_plans_bronze1

    override val userType: UserType get() = UserType.SOCIAL

    /**
     * True for all three personal plans; the kids plan does not override it.
     */
    override val isUsingNewCompareDesign: Boolean get() = true

    @get:StringRes
    override val profileCardTitle: Int get() = R.string.compare_plans_personal_bronze_title

    @get:StringRes
    override val profileCardText: Int get() = R.string.compare_plans_personal_bronze_punchline

    @get:StringRes
    override val compareContinueButtonTextId: Int get() = R.string.continue_with_bronze

    /**
     * The upgrade card reuses the profile card title and punchline ids.
     */
    @get:StringRes
    override val upgradeCardTitle: Int get() = R.string.compare_plans_personal_bronze_title

    @get:StringRes
    override val upgradeCardMessage: Int get() = R.string.compare_plans_personal_bronze_punchline

    @get:StringRes
    override val subscriptionSubtitle: Int get() = R.string.renvoria_plus_personal_plans_subscription_sub_title

    /**
     * BRONZE ties this class to the matching SubscriptionPlanInfo constant.
     */
    override val subscriptionPlanInfo: SubscriptionPlanInfo get() = SubscriptionPlanInfo.BRONZE

    override val bulletPoints get() = intArrayOf()
    /**
     * Nothing? allows only null as a value.
     */
    override val productLottie: Nothing? get() = null

    /**
     * Ignores all arguments and returns an empty list, so no carousel is built for Bronze.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
                             carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * Four entries in a fixed display order, each linked to a Feature through feature. The usersCount
     * argument is not used.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // A new list is built on each call. Only the third entry takes its icon from an R.drawable
        // reference; the other three pass integer literals. Named arguments let the optional
        // feature follow description.
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_supercharge_creation_title,
                icon = 2131232689,
                description = R.string.compare_plans_personal_overview_supercharge_creation_description,
                feature = Feature.GETTY_IMAGES_PREMIUM
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_maximize_fun_title,
                icon = 2131231490,
                description = R.string.compare_plans_personal_overview_maximize_fun_description,
                feature = Feature.MORE_THAN_FOUR_ANSWER,
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_learn_independently_title,
                icon = R.drawable.value_prop_ai_generator_perk_create,
                description = R.string.compare_plans_personal_overview_learn_independently_description,
                feature = Feature.CREATE_STUDY_GROUP,
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_plans_personal_overview_access_kids_title,
                icon = 2131231499,
                description = R.string.compare_plans_personal_overview_access_kids_description,
                feature = Feature.RENVORIA_KIDS,
            ),
        )
    }

    /**
     * Empty, as for every plan shown here.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()
}
