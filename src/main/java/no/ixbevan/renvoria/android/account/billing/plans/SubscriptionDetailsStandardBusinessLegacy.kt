/*
 * Describes a legacy business plan for the plan screens. Every member is a getter that returns a
 * fixed resource id, asset name or list, so nothing is stored on the instance and two reads give
 * equal values. The name, logo and continue text are the standard ones, while the product is
 * Product.PLUS and the user type is business. The carousel, the bullet array and the compare
 * bullets are all empty, so the compare feature table is the only part with real content, and only
 * one of its rows is enabled.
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

class SubscriptionDetailsStandardBusinessLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    /**
     * Returns Product.PLUS, while the logo, name and continue text below use the standard
     * resources, so the product and the displayed name differ in this class.
     */
    override val product get() = Product.PLUS

    override val productLogo get() = R.drawable.ic_k_standard

    /**
     * An asset file name given as a plain string rather than a resource id, so a renamed asset is
     * not caught at build time.
     */
    override val productLottie get() = "compare_business_plus.json"

    override val productStringId get() = R.string.renvoria_standard

    override val profileCardTitle get() = R.string.profile_plus_business_title
    override val profileCardText get() = R.string.profile_plus_business_text

    /**
     * The type is nullable, but this plan always returns the for-business string.
     */
    override val subscriptionSubtitle: Int? get() = R.string.for_business

    /**
     * An empty carousel, so this plan shows no feature pages whatever launch position carouselParams
     * carries.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> = emptyList()

    /**
     * A new empty IntArray on each read, so this plan adds no bullet texts.
     */
    override val bulletPoints: IntArray get() = intArrayOf()

    override val compareContinueButtonTextId get() = R.string.continue_with_standard
    /**
     * Uses the same drawable as productLogo, so the compare screen shows the same icon as the
     * other logo uses.
     */
    override val comparePlansProductLogo: Int? get() = R.drawable.ic_k_standard
    /**
     * Seven rows, of which only creating kahoots is available; the other six use the disabled
     * drawables and enabled = false, and usersCount does not change the list.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        return listOf(
            ComparePlansFeatureItem(R.string.compare_feature_create_kahoots, R.drawable.compare_feature_create_renvoria),
            ComparePlansFeatureItem(
                R.string.compare_feature_polls,
                R.drawable.compare_feature_poll_disabled,
                enabled = false,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_slide,
                R.drawable.compare_feature_slide_disabled,
                enabled = false,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_brainstorm,
                R.drawable.compare_feature_brainstorm_disabled,
                enabled = false,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_premium_images,
                R.drawable.compare_feature_premium_image_disabled,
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
    }
    /**
     * Empty, so this plan adds no compare bullets beside the rows of getCompareFeatureList.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()

    /**
     * Always true for this plan.
     */
    override val isLegacyPlan: Boolean
        get() = true

    /**
     * Business is reported only here; the other three plans in these files report student or
     * teacher.
     */
    override val userType: UserType
        get() = UserType.BUSINESS

    /**
     * The same dismiss text whether or not the user can see basic features.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }
}
