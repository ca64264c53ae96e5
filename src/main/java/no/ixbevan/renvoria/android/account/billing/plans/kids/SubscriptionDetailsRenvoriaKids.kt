/*
 * Describes the kids plan through fixed values only: every getter returns a constant resource id,
 * enum or empty collection, so nothing is stored and no call order matters. Three of its four
 * string slots point at empty_string, leaving profileCardText and productLogo as its only
 * non-empty resources.
 */
package no.ixbevan.renvoria.android.account.billing.plans.kids

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * Unlike the three personal plan classes, this one also implements SubscriptionProductGroupDetails
 * directly.
 */
class SubscriptionDetailsRenvoriaKids : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * userCanSeeBasicFeatures is ignored, so true and false both give empty_string.
     */
    @StringRes
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.empty_string

    @get:StringRes
    override val profileCardTitle get() = R.string.empty_string

    @get:StringRes
    override val profileCardText get() = R.string.renvoria_kids_profile_card_message

    override val bulletPoints get() = intArrayOf()

    /**
     * All four arguments are ignored and an empty list comes back, so this plan offers no carousel
     * items.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
            carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    @get:StringRes
    override val productStringId get() = R.string.empty_string

    @get:DrawableRes
    override val productLogo get() = R.drawable.ic_kids_logo

    /**
     * Declared String? rather than the Nothing? used by the personal plans, but it still always
     * returns null.
     */
    override val productLottie: String? get() = null

    override val product get() = Product.PERSONAL_KIDS

    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()

    override val userType get() = UserType.YOUNGSTUDENT
}
