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
 * Plan details for the kids product. It implements SubscriptionProductGroupDetails directly as
 * well as extending SubscriptionDetailsBase, and leaves most text, bullets, carousel and compare
 * entries empty, so screens built from it show only the logo and the profile card message.
 */
class SubscriptionDetailsRenvoriaKids : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    @StringRes
    override fun getDismissText(dismissable: Boolean) = R.string.empty_string

    @StringRes
    override fun getProfileCardTitle() = R.string.empty_string

    @StringRes
    override fun getProfileCardText() = R.string.renvoria_kids_profile_card_message

    /**
     * An empty array, so any list built from these bullets has no rows.
     */
    override fun getBulletPoints() = intArrayOf()

    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository,
            params: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    @StringRes
    override fun getProductStringId() = R.string.empty_string

    @DrawableRes
    override fun getProductLogo() = R.drawable.ic_kids_logo

    /**
     * No animation for this product; callers must handle null.
     */
    override fun getProductLottie(): String? = null

    override fun getProduct() = Product.PERSONAL_KIDS

    override fun getCompareBulletPoints(): List<CompareBulletPoint> = emptyList()

    /**
     * Ties the kids product to the young-student user type rather than the social type used by the
     * personal plans.
     */
    override fun getUserType() = UserType.YOUNGSTUDENT
}
