/*
 * Describes one subscription product group for the billing screens. Implementations supply
 * resource ids, bullet points and comparison data, and build carousel items and comparison feature
 * lists on request. A few members have null defaults, so implementations override them only when
 * needed. AlsoIncluded nests further group details under a titled list.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

interface SubscriptionProductGroupDetails {
    val userType: UserType
    val product: Product
    val productStringId: Int // Name of plan
    val productColorId: Int?
    val productShortStringId: Int?
    val subscriptionSubtitle: Int?
    val bulletPoints: IntArray
    val compareBulletPoints: List<CompareBulletPoint>
    val compareAiFeatureItem: ComparePlansFeatureItem?
    val comparePlansProductLogo: Int?
    val productLogo: Int
    val productLottie: String?
    val productLogoTitle: Int?
    val productBadgeLogo: Int?
    val profileCardTitle: Int
    val profileCardText: Int
    val compareContinueButtonTextId: Int
    val positionSubtitleBelow: Boolean
    val isLegacyPlan: Boolean
    val isUsingNewCompareDesign: Boolean
    val subscriptionPlanInfo: SubscriptionPlanInfo?
    val headlineOverrideText: Int?
        get() = null
    val upgradeCardTitle: Int?
        get() = null
    val upgradeCardMessage: Int?
        get() = null

    val alsoIncludedPlans: AlsoIncluded?

    @DrawableRes
    fun getBackgroundOverride(isDarkMode: Boolean): Int? = null

    /**
     * The title is a string resource id, and each entry in plans may carry its own AlsoIncluded.
     */
    data class AlsoIncluded(
        @StringRes val title: Int,
        val plans: List<SubscriptionProductGroupDetails>)

    /**
     * Builds the carousel from the caller's context, account manager, subscription repository and
     * carousel parameters.
     */
    fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams): List<CarouselItem>

    /**
     * Callers must handle a null result as well as a list.
     */
    fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem>?

    fun getDismissText(userCanSeeBasicFeatures: Boolean): Int
}
