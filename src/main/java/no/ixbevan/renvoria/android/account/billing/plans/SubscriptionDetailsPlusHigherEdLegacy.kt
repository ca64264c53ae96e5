/*
 * Describes the legacy Plus plan for higher-education teachers through fixed string, drawable and
 * lottie resources. Its carousel has a main bullet page, pages for the challenge limit,
 * multi-select, slides and groups, and possibly an access pass page. The list is handed to the
 * base class for sorting, filtering and conversion to CarouselItem objects.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselPage.Type
import no.ixbevan.renvoria.android.common.CarouselItem
import comparebullets.CompareBulletPoint

class SubscriptionDetailsPlusHigherEdLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product: Product get() = Product.PLUS

    override val productStringId: Int get() = R.string.renvoria_plus

    /**
     * Overriding productLogo keeps the base getter from throwing, since this class leaves
     * subscriptionPlanInfo at its null default.
     */
    override val productLogo: Int get() = R.drawable.ic_k_plus

    override val productLottie: String get() = "compare_highered_plus.json"

    override val productShortStringId: Int get() = R.string.plus

    override val profileCardText: Int get() = R.string.profile_plus_highered_text

    override val profileCardTitle: Int get() = R.string.profile_plus_highered_title

    override val compareContinueButtonTextId: Int get() = R.string.continue_with_plus

    override val subscriptionSubtitle: Int get() = R.string.for_higher_ed

    override val isLegacyPlan: Boolean get() = true

    override val userType: UserType get() = UserType.TEACHER

    /**
     * The same text is returned whether or not the user can see basic features.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }

    /**
     * The getter builds a new array on each access. createMainCarouselPage reads these four
     * bullets as the main page's text.
     */
    override val bulletPoints: IntArray get() {
        return intArrayOf(
            R.string.carousel_page_highered_plus_bullet_1,
            R.string.carousel_page_highered_plus_bullet_2,
            R.string.carousel_page_highered_plus_bullet_3,
            R.string.carousel_page_highered_plus_bullet_4,
        )
    }

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        val result = mutableListOf<CarouselPage>()

        // challengeLimit fills each bullet. No drawable is passed, so the page uses productLottie,
        // compare_highered_plus.json.
        result.add(createMainCarouselPage(carouselParams.challengeLimit))

        // challengeLimit fills both the text and the title. The base class hides this page when
        // the product's feature model has no numeric quantifier.
        result.add(
            CarouselPage(Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_low_carousel)
                .textId(R.string.carousel_page_highered_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_highered_playerlimit_title)
                .titleArguments(carouselParams.challengeLimit)
        )

        // This page and the two after it are kept only if the base class feature checks pass for
        // their features.
        result.add(
            CarouselPage(Type.MULTI_SELECT, Feature.MULTI_SELECT)
                .drawableId(R.drawable.illustration_multiselect_carousel)
                .textId(R.string.carousel_page_highered_multiselect_text)
                .titleId(R.string.carousel_page_highered_multiselect_title)
        )

        result.add(
            CarouselPage(Type.SLIDES, Feature.SLIDE_BLOCK)
                .drawableId(R.drawable.illustration_classic_slides)
                .textId(R.string.carousel_page_highered_slide_text)
                .titleId(R.string.carousel_page_highered_slide_title)
        )

        result.add(
            CarouselPage(Type.GROUPS, Feature.CREATE_GROUP)
                .drawableId(R.drawable.illustration_groups_carousel)
                .textId(R.string.carousel_page_highered_groups_text)
                .titleId(R.string.carousel_page_highered_groups_title)
        )

        // The access pass page is appended last, so it ends the carousel unless launchPosition
        // moves it forward. It may also not be added at all.
        addAccessPassFeature(result, carouselParams)

        // A page whose type equals launchPosition is moved to the front before filtering.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, result, carouselParams.launchPosition)
    }

    /**
     * Three compare strings are each wrapped with the flag set to true. The list is rebuilt on
     * every access.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() {
        return listOf(
            R.string.compare_plans_highered_plus_bullet_2,
            R.string.compare_plans_highered_plus_bullet_3,
            R.string.compare_plans_highered_plus_bullet_4
        ).map {
            CompareBulletPoint(it, true)
        }
    }
}
