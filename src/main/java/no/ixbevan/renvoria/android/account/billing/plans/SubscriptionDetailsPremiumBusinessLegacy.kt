/*
 * Describes the legacy business Premium subscription. Unlike the other plans shown, it has no
 * carousel pages and no bullet points. Instead the compare screen gets a fixed list of seven
 * feature rows from getCompareFeatureList: four enabled, then three disabled. The remaining
 * members are constant resource ids and an asset file name for the shared billing code to read.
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
 * Extends SubscriptionDetailsBase directly, not through another plan class, so each value the
 * shared code needs is set here.
 */
class SubscriptionDetailsPremiumBusinessLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product = Product.PREMIUM
    override val userType = UserType.BUSINESS
    override val productStringId = R.string.renvoria_premium
    override val subscriptionSubtitle: Int? = R.string.for_business
    /**
     * The profile card reuses a carousel page title and the second business compare bullet string
     * instead of strings of its own.
     */
    override val profileCardTitle = R.string.carousel_page_player_limit_title
    override val profileCardText = R.string.compare_plans_business_premium_bullet_2
    override val productLottie = "compare_business_premium.json"

    override val productLogo: Int = R.drawable.ic_k_premium
    /**
     * Left empty, like compareBulletPoints at the end of the class, so there are no bullets to
     * show for this plan.
     */
    override val bulletPoints: IntArray = intArrayOf()
    override val comparePlansProductLogo: Int? = R.drawable.ic_k_premium
    /**
     * Always returns an empty list, whatever carouselParams holds.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> = emptyList()

    /**
     * userCanSeeBasicFeatures is ignored here too.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Marks this plan as legacy for the shared billing code.
     */
    override val isLegacyPlan = true
    /**
     * usersCount is not used. Items appear in list order, and the last three are shown
     * disabled with their disabled drawables.
     */
    override fun getCompareFeatureList(usersCount: Int) =
        listOf(
            ComparePlansFeatureItem(
                R.string.compare_feature_create_kahoots,
                R.drawable.compare_feature_create_renvoria,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_polls,
                R.drawable.compare_feature_poll,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_slide_layouts,
                R.drawable.compare_feature_slide_layout,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_premium_images,
                R.drawable.compare_feature_premium_image,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_brainstorm,
                R.drawable.compare_feature_brainstorm_disabled,
                enabled = false,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_courses,
                R.drawable.compare_feature_courses_disabled,
                enabled = false,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_player_id,
                R.drawable.compare_feature_playerid_disabled,
                enabled = false,
            ),
        )

    /**
     * Uses the same continue button text as the other premium plans in this package.
     */
    override val compareContinueButtonTextId = R.string.continue_with_premium
    override val compareBulletPoints = emptyList<CompareBulletPoint>()
}
