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
 * Subscription details for the legacy business Pro plan, reporting isLegacyPlan() as true. It
 * offers no carousel and no bullet points, and describes the plan only through the compare feature
 * list.
 */
class SubscriptionDetailsProBusinessLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        params: CarouselParams
    ): List<CarouselItem> {
        // This plan has no carousel, so callers receive an empty list.
        return emptyList()
    }

    /**
     * Empty array; this plan declares no bullet points.
     */
    override fun getBulletPoints() = intArrayOf()

    override fun getCompareBulletPoints(): List<CompareBulletPoint> = emptyList()

    /**
     * Nullable return type, but this plan always supplies the Pro logo.
     */
    override fun getComparePlansProductLogo(): Int? = R.drawable.ic_k_pro

    /**
     * currentProduct is not used; the list is the same for every caller. The last three rows are
     * shown as excluded, each with isEnabled = false and a matching disabled drawable.
     */
    override fun getCompareFeatureList(currentProduct: Int): List<ComparePlansFeatureItem> =
        listOf(
            ComparePlansFeatureItem(R.string.compare_feature_create_kahoots, R.drawable.compare_feature_create_renvoria),
            ComparePlansFeatureItem(R.string.compare_feature_polls, R.drawable.compare_feature_poll),
            ComparePlansFeatureItem(R.string.compare_feature_slide, R.drawable.compare_feature_slide),
            ComparePlansFeatureItem(R.string.compare_feature_premium_images, R.drawable.compare_feature_premium_image),
            ComparePlansFeatureItem(R.string.compare_feature_brainstorm, R.drawable.compare_feature_brainstorm_disabled, isEnabled = false),
            ComparePlansFeatureItem(R.string.compare_feature_courses, R.drawable.compare_feature_courses_disabled, isEnabled = false),
            ComparePlansFeatureItem(R.string.compare_feature_player_id, R.drawable.compare_feature_playerid_disabled, isEnabled = false)
        )

    override fun getCompareContinueButtonTextId(): Int = R.string.continue_with_pro

    override fun getProduct(): Product = Product.PRO

    override fun getUserType(): UserType = UserType.BUSINESS

    override fun getDismissText(isLater: Boolean): Int = R.string.maybe_later

    override fun getProductStringId(): Int = R.string.renvoria_pro

    override fun getProductLogo(): Int = R.drawable.ic_k_pro

    override fun getProductLottie(): String = "compare_business_pro.json"

    override fun getSubscriptionSubtitle(): Int = R.string.for_business

    override fun getProfileCardTitle(): Int = R.string.profile_pro_business_title

    override fun getProfileCardText(): Int = R.string.profile_pro_business_text

    override fun isLegacyPlan(): Boolean = true
}
