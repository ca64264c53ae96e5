/*
 * Describes the legacy business Pro subscription to the shared plan code only through its compare
 * feature table and fixed resource references. getCarousel returns an empty list, and both bullet
 * lists are empty. The plan's features are therefore conveyed only by the seven rows of
 * getCompareFeatureList. Every member is a getter or a function with no stored state.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * Subscription details for the legacy business Pro plan, reporting isLegacyPlan as true. It
 * offers no carousel and no bullet points, and describes the plan only through the compare feature
 * list.
 */
class SubscriptionDetailsProBusinessLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * This returns at once without calling addAccessPassFeature or carouselItemsToPages, so all
     * four parameters are ignored and no launch position applies.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        return emptyList()
    }

    /**
     * Each read yields a new zero-length IntArray.
     */
    override val bulletPoints get() = intArrayOf()

    /**
     * There are no compare bullets, because the feature list below describes the plan instead.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()

    /**
     * This is the same drawable that productLogo returns.
     */
    override val comparePlansProductLogo: Int? get() = R.drawable.ic_k_pro

    /**
     * usersCount is not used; the list is the same for every caller. The last three rows are
     * shown as excluded, each with isEnabled = false and a matching disabled drawable.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> =
        listOf(
            ComparePlansFeatureItem(R.string.compare_feature_create_kahoots, R.drawable.compare_feature_create_renvoria),
            ComparePlansFeatureItem(R.string.compare_feature_polls, R.drawable.compare_feature_poll),
            ComparePlansFeatureItem(R.string.compare_feature_slide, R.drawable.compare_feature_slide),
            ComparePlansFeatureItem(R.string.compare_feature_premium_images, R.drawable.compare_feature_premium_image),
            ComparePlansFeatureItem(R.string.compare_feature_brainstorm, R.drawable.compare_feature_brainstorm_disabled, enabled = false),
            ComparePlansFeatureItem(R.string.compare_feature_courses, R.drawable.compare_feature_courses_disabled, enabled = false),
            ComparePlansFeatureItem(R.string.compare_feature_player_id, R.drawable.compare_feature_playerid_disabled, enabled = false)
        )

    override val compareContinueButtonTextId: Int get() = R.string.continue_with_pro

    override val product: Product get() = Product.PRO

    /**
     * This is the only plan in these classes typed BUSINESS. With product PRO, it is distinct from
     * the Pro teacher legacy class.
     */
    override val userType: UserType get() = UserType.BUSINESS

    /**
     * The argument is ignored, and the result is always maybe_later.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val productStringId: Int get() = R.string.renvoria_pro

    override val productLogo: Int get() = R.drawable.ic_k_pro

    /**
     * This is a plain asset file name, not a resource id.
     */
    override val productLottie: String get() = "compare_business_pro.json"

    /**
     * It is declared as non-null Int, which Kotlin allows when overriding an Int? property because
     * Int is a subtype of Int?.
     */
    override val subscriptionSubtitle: Int get() = R.string.for_business

    override val profileCardTitle: Int get() = R.string.profile_pro_business_title

    override val profileCardText: Int get() = R.string.profile_pro_business_text

    /**
     * It is true on every read.
     */
    override val isLegacyPlan: Boolean get() = true
}
