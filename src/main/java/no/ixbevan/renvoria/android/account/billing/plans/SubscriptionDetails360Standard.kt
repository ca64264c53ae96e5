/*
 * Describes the 360 Standard business plan to the billing screens: fixed resource ids for its
 * logo, name, bullets, compare rows and profile card, plus an upgrade carousel. getCarousel first
 * decides which strings the player-limit page uses from the launch position and the account
 * manager. It then appends six fixed pages, lets addAccessPassFeature see the same list and
 * converts it with carouselItemsToPages. Nothing is stored between calls. Apart from product, each
 * member is recomputed when it is read.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

class SubscriptionDetails360Standard : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * Stored once when the object is created. Every other member below is a getter.
     */
    override val product = Product.STANDARD360

    override val productLogo get() = R.drawable.ic_k_360_standard

    override val productStringId get() = R.string.renvoria_360_standard

    /**
     * A new IntArray on each read, in the order 4, 2, 1, 3.
     */
    override val bulletPoints get() = intArrayOf(R.string.subscription_business_standard_bullet_4,
        R.string.subscription_business_standard_bullet_2,
        R.string.subscription_business_standard_bullet_1,
        R.string.subscription_business_standard_bullet_3)

    /**
     * Builds the carousel for this plan. The player-limit page changes its wording only when the
     * carousel opens on it and the account manager allows the private-renvoria wording.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Both conditions must hold. Opening on any other page, or having
        // showBusinessPrivateRenvoriaPlayerLimit() return false, keeps the default player-limit
        // strings. === compares identity, which for enum constants gives the same result as
        // equality.
        val isPrivate = carouselParams.launchPosition === CarouselPage.Type.CHALLENGE_LIMIT &&
                accountManager.showBusinessPrivateRenvoriaPlayerLimit()

        // Although named argId, this holds the text resource for the player-limit page and is
        // passed to textId, not to textArguments.
        val argId = if (isPrivate)
            R.string.subscription_carousel_playerlimit_360_standard_private_kahoots
        else
            R.string.subscription_carousel_playerlimit_360_standard

        // Chosen by the same flag as argId, so title and text always switch together. For example,
        // launching at POLLS gives the default title and text whatever the account manager
        // returns.
        val titleId = if (isPrivate)
            R.string.carousel_page_player_limit_renvoria_title_private_kahoots
        else
            R.string.carousel_page_player_limit_renvoria_title

        // Six fixed pages are appended before addAccessPassFeature receives this list.
        val pages = arrayListOf<CarouselPage>()

        pages.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_360_standard,
                R.string.subscription_carousel_360_standard_main_page_title
            )
        )

        // Both title and text are formatted with challengeLimit, so if it is 50, both strings get
        // 50 whichever string pair was chosen above.
        pages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_low_carousel)
                .textId(argId)
                .textArguments(carouselParams.challengeLimit)
                .titleId(titleId)
                .titleArguments(carouselParams.challengeLimit)
        )

        pages.add(
            CarouselPage(CarouselPage.Type.POLLS, Feature.POLL_BLOCK)
                .drawableId(R.drawable.illustration_polls)
                .textId(R.string.carousel_page_polls_text)
                .titleId(R.string.carousel_page_polls_title)
        )

        pages.add(
            CarouselPage(CarouselPage.Type.SLIDES, Feature.SLIDE_BLOCK)
                .drawableId(R.drawable.illustration_classic_slides)
                .textId(R.string.carousel_page_one_slide_layout_text)
                .titleId(R.string.carousel_page_one_slide_layout_title)
        )

        // COMPUTER and SUPPORT are built without a Feature argument.
        pages.add(
            CarouselPage(CarouselPage.Type.COMPUTER)
                .drawableId(R.drawable.illustration_computer_carousel)
                .textId(R.string.subscription_computer_business_plus_text)
                .titleId(R.string.carousel_page_business_computer_title)
        )

        // This is the only page in this plan that calls isLocalizedImage(true).
        pages.add(
            CarouselPage(CarouselPage.Type.SUPPORT)
                .drawableId(R.drawable.illustration_support_plus)
                .isLocalizedImage(true)
                .textId(R.string.subscription_carousel_support_plus)
                .titleId(R.string.carousel_page_business_support_title)
        )

        // Called after all six fixed pages are in the list.
        addAccessPassFeature(pages, carouselParams)

        // launchPosition is used twice: once above to pick the player-limit strings, and again
        // here when the pages are converted.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, pages, carouselParams.launchPosition)
    }

    /**
     * usersCount is not used. After the header and two enabled rows, the last four rows are disabled
     * and use the matching disabled drawables.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_feature_everything_starter,
                R.drawable.compare_feature_renvoria,
                boldTitle = true
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_polls,
                R.drawable.compare_feature_poll
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_slide,
                R.drawable.compare_feature_slide
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_brainstorm,
                R.drawable.compare_feature_brainstorm_disabled,
                enabled = false
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_premium_images,
                R.drawable.compare_feature_premium_image_disabled,
                enabled = false
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_courses,
                R.drawable.compare_feature_courses_disabled,
                enabled = false
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_player_id,
                R.drawable.compare_feature_playerid_disabled,
                enabled = false
            )
        )
    }

    /**
     * Nullable by type but never null here. It matches productLogo.
     */
    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_k_360_standard

    /**
     * userCanSeeBasicFeatures is ignored, so the result is always maybe_later.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val userType: UserType
        get() = UserType.BUSINESS

    /**
     * The same file name as the Pro and Starter plans, returned unchanged.
     */
    override val productLottie: String get() = "compare_business_plus.json"

    override val compareBulletPoints: List<CompareBulletPoint> get() {
        // A fresh list on each read. Each of the three ids is wrapped with true as the second
        // CompareBulletPoint argument.
        return listOf(
            R.string.compare_plans_business_plus_bullet_1,
            R.string.compare_plans_business_plus_bullet_2,
            R.string.compare_plans_business_plus_bullet_3,
        ).map { CompareBulletPoint(it, true) }
    }

    /**
     * Together with profileCardTitle, this gives the 360 Standard profile card strings.
     */
    override val profileCardText: Int
        get() = R.string.profile_360_standard_text

    override val profileCardTitle: Int
        get() = R.string.profile_360_standard_title
}
