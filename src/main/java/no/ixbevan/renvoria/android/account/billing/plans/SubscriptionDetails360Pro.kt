/*
 * Describes the 360 Pro business plan to the billing screens: fixed resource ids for its logo,
 * name, bullet lists, compare rows and profile card, plus an upgrade carousel. getCarousel builds
 * a list of CarouselPage objects, lets addAccessPassFeature see that same list, and passes it with
 * the launch position to carouselItemsToPages, which produces the CarouselItem list. No state is
 * kept between calls. Apart from product, each member is a getter or function that builds or
 * returns its value again on every read. The only caller input that shapes the carousel is
 * carouselParams.challengeLimit, and the launch position is passed through without being checked.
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

class SubscriptionDetails360Pro : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * Builds the upgrade carousel for this plan. Pages are collected in display order, then handed
     * to carouselItemsToPages together with carouselParams.launchPosition, which receives the whole list.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Mutable so that eleven fixed pages can be appended in turn and the same list then passed
        // to addAccessPassFeature.
        val items = arrayListOf<CarouselPage>()

        // The main page gets carouselParams.challengeLimit, so its text can show the same player limit as
        // the page that follows.
        items.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_360_pro,
                R.string.subscription_carousel_360_pro_main_slide
            )
        )

        // Title and text both take challengeLimit as their format argument. If challengeLimit is
        // 100, both strings get 100. This page uses the high player-limit illustration, while the
        // Standard and Starter plans use the low one.
        items.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .textId(R.string.subscription_carousel_playerlimit_360_pro)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_renvoria_title)
                .titleArguments(carouselParams.challengeLimit)
        )

        // This page and the NOTES_SCANNER page both carry Feature.QUICK_CREATE. Only their Type
        // values tell the two apart.
        items.add(
            CarouselPage(CarouselPage.Type.AI_GENERATOR, Feature.QUICK_CREATE)
                .drawableId(R.drawable.illustration_ai_generator)
                .titleId(R.string.carousel_page_business_ai_generator_title)
                .textId(R.string.carousel_page_business_ai_generator_text)
        )

        items.add(
            CarouselPage(CarouselPage.Type.NOTES_SCANNER, Feature.QUICK_CREATE)
                .drawableId(R.drawable.illustration_notes_scanner)
                .titleId(R.string.carousel_page_business_notes_scanner_title)
                .textId(R.string.carousel_page_business_notes_scanner_text)
        )

        items.add(
            CarouselPage(CarouselPage.Type.PLAYERID, Feature.PLAYER_IDENTIFIER)
                .drawableId(R.drawable.illustration_playerid_carousel)
                .textId(R.string.carousel_page_business_player_identifier_text)
                .titleId(R.string.carousel_page_business_player_identifier_title)
        )

        items.add(
            CarouselPage(CarouselPage.Type.OPEN_ENDED, Feature.OPENENDED_BLOCK)
                .drawableId(R.drawable.illustration_open_ended_carousel)
                .textId(R.string.subscription_carousel_open_ended_business_text)
                .titleId(R.string.subscription_carousel_open_ended_business_title)
        )

        items.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .drawableId(R.drawable.illustration_sub_custom_theme)
                .titleId(R.string.subscription_carousel_business_branded_themes_title)
                .textId(R.string.subscription_carousel_business_branded_theme_text)
        )

        // COURSES, EVENTS and PRIORITY_SUPPORT are built without a Feature argument, unlike the
        // other fixed pages here.
        items.add(
            CarouselPage(CarouselPage.Type.COURSES)
                .drawableId(R.drawable.illustration_course_carousel)
                .textId(R.string.carousel_page_business_courses_text)
                .titleId(R.string.carousel_page_business_courses_title)
        )

        items.add(
            CarouselPage(CarouselPage.Type.FEEDBACK, Feature.FEEDBACK_BLOCK)
                .drawableId(R.drawable.illustration_feedback_carousel)
                .textId(R.string.carousel_page_business_feedback_text)
                .titleId(R.string.carousel_page_business_feedback_title)
        )

        items.add(
            CarouselPage(CarouselPage.Type.EVENTS)
                .drawableId(R.drawable.illustration_host_carousel)
                .textId(R.string.carousel_page_business_events_text)
                .titleId(R.string.carousel_page_business_events_title)
        )

        items.add(
            CarouselPage(CarouselPage.Type.PRIORITY_SUPPORT)
                .drawableId(R.drawable.illustration_support_pro)
                .textId(R.string.carousel_page_priority_support_text)
                .titleId(R.string.carousel_page_priority_support_title)
        )

        // Runs after every fixed page is in the list, so the list it receives already holds all
        // eleven pages.
        addAccessPassFeature(items, carouselParams)

        // launchPosition is passed on as given. Unlike the Standard and Starter builders, this
        // method never compares against it.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, items, carouselParams.launchPosition)
    }

    /**
     * Assigned once when the object is created, while the members below are getters evaluated on
     * each access.
     */
    override val product = Product.PRO360

    override val productLogo get() = R.drawable.ic_k_360_pro

    override val productStringId get() = R.string.renvoria_360_pro

    /**
     * Each read builds a new IntArray. The order is 4, 2, 1, 3, not numeric, and callers receive
     * it in exactly that order.
     */
    override val bulletPoints get() = intArrayOf(R.string.subscription_business_pro_bullet_4,
        R.string.subscription_business_pro_bullet_2,
        R.string.subscription_business_pro_bullet_1,
        R.string.subscription_business_pro_bullet_3)

    /**
     * usersCount is not used, so every caller gets the same list. The first row is a header and the
     * remaining rows are all enabled.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // A new list is built on every call: one bold header row, then five rows that pass no
        // enabled argument.
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_feature_everything_presenter,
                R.drawable.compare_feature_renvoria,
                boldTitle = true
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_events,
                R.drawable.compare_feature_events
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_presentation_mode,
                R.drawable.compare_feature_presentation_mode
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_player_id,
                R.drawable.compare_feature_playerid
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_open_ended,
                R.drawable.compare_feature_open_ended
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_tournaments,
                R.drawable.compare_feature_tournaments
            )
        )
    }

    /**
     * Declared nullable but never null here. It returns the same drawable as productLogo.
     */
    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_k_360_pro

    override val userType: UserType
        get() = UserType.BUSINESS

    /**
     * The flag is ignored, so the result is maybe_later in every case.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    /**
     * A file name string returned as is. The Standard and Starter plans return the same name.
     */
    override val productLottie: String get() = "compare_business_plus.json"

    override val compareBulletPoints: List<CompareBulletPoint> get() {
        // Builds a new list on each read. Each of the three string ids is wrapped in a
        // CompareBulletPoint with true as its second argument. The Standard and Starter plans use
        // these same three ids.
        return listOf(
            R.string.compare_plans_business_plus_bullet_1,
            R.string.compare_plans_business_plus_bullet_2,
            R.string.compare_plans_business_plus_bullet_3,
        ).map { CompareBulletPoint(it, true) }
    }

    /**
     * Together with profileCardTitle, this gives the 360 Pro pair of profile card strings.
     */
    override val profileCardText: Int
        get() = R.string.profile_360_pro_text

    override val profileCardTitle: Int
        get() = R.string.profile_360_pro_title
}
