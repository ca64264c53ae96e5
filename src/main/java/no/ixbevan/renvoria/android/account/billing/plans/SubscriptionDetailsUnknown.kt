/*
 * Describes the plan used for Product.UNKNOWN. Every text getter returns R.string.empty_string and
 * the logo is R.drawable.renvoria_logo. There is no lottie asset, carousel, bullet array or
 * compare bullet. The class is open, so it can be subclassed and its getters overridden.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

open class SubscriptionDetailsUnknown : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product get() = Product.UNKNOWN

    override val productLogo get() = R.drawable.renvoria_logo

    /**
     * Null here, where the other plans name a lottie asset file.
     */
    override val productLottie get() = null

    override val productShortStringId: Int? get() = R.string.empty_string

    override val productStringId get() = R.string.empty_string

    override val profileCardTitle get() = R.string.empty_string
    override val profileCardText get() = R.string.empty_string

    /**
     * No carousel pages, whatever the carouselParams.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> = listOf()

    override val bulletPoints: IntArray get() = intArrayOf()

    override val subscriptionSubtitle: Int? get() = R.string.empty_string

    /**
     * A new empty typed list on each read.
     */
    override val compareBulletPoints get() = listOf<CompareBulletPoint>()

    /**
     * Reports teacher, unlike the business and student plans.
     */
    override val userType: UserType
        get() = UserType.TEACHER

    /**
     * Returns maybe_later whatever the flag, as the other plans do.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }
}
