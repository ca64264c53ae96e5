/*
 * Describes the 360 Starter business plan to the billing screens: fixed resource ids for its logo,
 * name, three bullets, compare rows and profile card, plus a four-page upgrade carousel.
 * getCarousel reads challengeLimit for the player-limit page and compares launchPosition against
 * CREATE and HOST to pick the strings for those two pages. It then lets addAccessPassFeature see
 * the list and converts it with carouselItemsToPages. No state is kept. Apart from product, every
 * member is recomputed on each read.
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

class SubscriptionDetails360Starter : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * Stored once at construction. The other members are getters.
     */
    override val product = Product.STARTER360

    override val productLogo get() = R.drawable.ic_k_360_starter

    /**
     * Uses renvoria_starter rather than a 360-specific string, unlike the Pro and Standard plans.
     */
    override val productStringId get() = R.string.renvoria_starter

    /**
     * Three bullets instead of four, in the order 3, 1, 2, with a new IntArray on each read.
     */
    override val bulletPoints get() = intArrayOf(R.string.subscription_business_starter_bullet_3,
        R.string.subscription_business_starter_bullet_1,
        R.string.subscription_business_starter_bullet_2)

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Four fixed pages are appended here: main, player limit, create and host.
        val pages = arrayListOf<CarouselPage>()

        pages.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_360_starter,
                R.string.subscription_carousel_360_starter_main_page
            )
        )

        // Text and title both receive challengeLimit. If it is 10, both strings are formatted with
        // 10.
        pages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_low_carousel)
                .textId(R.string.subscription_carousel_playerlimit_360_starter)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_renvoria_title)
                .titleArguments(carouselParams.challengeLimit)
        )

        // When launched at CREATE, the title becomes upgrade_to_save_your_renvoria. Otherwise the
        // business create title is used. The text switches at the same time.
        pages.add(
            CarouselPage(CarouselPage.Type.CREATE, Feature.CREATE_RENVORIA)
                .drawableId(R.drawable.illustration_create_carousel)
                .textId(
                    if (carouselParams.launchPosition === CarouselPage.Type.CREATE)
                        R.string.carousel_page_business_create_text
                    else
                        R.string.subscription_carousel_create_360_starter
                )
                .titleId(
                    if (carouselParams.launchPosition === CarouselPage.Type.CREATE)
                        R.string.upgrade_to_save_your_renvoria
                    else
                        R.string.carousel_page_business_create_title
                )
        )

        // Uses the same launch-position switch as the CREATE page, keyed on HOST. Launching at
        // HOST gives business_host_text with the business_plus_host title. Any other launch
        // position gives business_plus_host_text with the business_host title.
        pages.add(
            CarouselPage(CarouselPage.Type.HOST, Feature.HOST_LIVE_OWN)
                .drawableId(R.drawable.illustration_host_carousel)
                .textId(
                    if (carouselParams.launchPosition === CarouselPage.Type.HOST)
                        R.string.carousel_page_business_host_text
                    else
                        R.string.subscription_business_plus_host_text
                )
                .titleId(
                    if (carouselParams.launchPosition === CarouselPage.Type.HOST)
                        R.string.carousel_page_business_plus_host_title
                    else
                        R.string.carousel_page_business_host_title
                )
        )

        // Called after the four fixed pages, so it receives them already in the list.
        addAccessPassFeature(pages, carouselParams)

        // launchPosition goes on to the conversion step after being used above to choose the
        // CREATE and HOST strings.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, pages, carouselParams.launchPosition)
    }

    /**
     * usersCount is not used. There is no header row here, unlike the other two plans. The first
     * four rows are enabled and the last two are disabled.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_feature_create_kahoots,
                R.drawable.compare_feature_create_renvoria
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_true_false,
                R.drawable.compare_feature_true_false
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
            )
        )
    }

    /**
     * Never null here, and the same drawable as productLogo.
     */
    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_k_360_starter

    /**
     * The parameter is ignored, and the result is always maybe_later.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val userType: UserType
        get() = UserType.BUSINESS

    /**
     * The same file name as the Pro and Standard plans, returned unchanged.
     */
    override val productLottie: String get() = "compare_business_plus.json"

    override val compareBulletPoints: List<CompareBulletPoint> get() {
        // A new list on each read. The three business_plus ids are each wrapped with true as the
        // second argument.
        return listOf(
            R.string.compare_plans_business_plus_bullet_1,
            R.string.compare_plans_business_plus_bullet_2,
            R.string.compare_plans_business_plus_bullet_3,
        ).map { CompareBulletPoint(it, true) }
    }

    /**
     * Together with profileCardTitle, this gives the 360 Starter profile card strings.
     */
    override val profileCardText: Int
        get() = R.string.profile_360_starter_text

    override val profileCardTitle: Int
        get() = R.string.profile_360_starter_title
}
