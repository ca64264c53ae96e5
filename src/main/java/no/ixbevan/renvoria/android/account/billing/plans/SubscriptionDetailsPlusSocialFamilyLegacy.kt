/*
 * Describes the legacy family tier of the social Plus plan: fixed resource ids for its names,
 * logos, bullets and profile card, plus the feature carousel the upgrade screen shows. Every
 * property is a getter that returns a constant, so an instance holds no state of its own.
 * getCarousel is the only method that builds anything. It fills an ordered list of CarouselPage
 * objects from the caller's CarouselParams and lets addAccessPassFeature extend that list. It may
 * then move the launch position, and finally hands the pages and launch position to
 * carouselItemsToPages, whose result is returned.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import app.api.isLanguage

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselPage.Type
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.CarouselItem
import no.ixbevan.renvoria.android.profile.Language

import comparebullets.CompareBulletPoint

class SubscriptionDetailsPlusSocialFamilyLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val productStringId: Int
        get() = R.string.renvoria_plus_family

    /**
     * productLogoTitle, subscriptionSubtitle and productShortStringId all return
     * social_plus_subtitle_family, so changing the text for one of them means editing each getter
     * separately.
     */
    override val productLogoTitle: Int?
        get() = R.string.social_plus_subtitle_family

    override val subscriptionSubtitle: Int?
        get() = R.string.social_plus_subtitle_family

    override val productLogo: Int
        get() = R.drawable.ic_k_plus

    override val product: Product
        get() = Product.PLUS_FAMILY

    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_k_plus

    /**
     * Unlike the other members, this is an asset file name rather than an R resource id.
     */
    override val productLottie: String
        get() = "compare_social_family.json"

    override val positionSubtitleBelow: Boolean
        get() = false

    override val compareContinueButtonTextId: Int
        get() = R.string.continue_with_plus

    override val productShortStringId: Int?
        get() = R.string.social_plus_subtitle_family

    /**
     * The dismiss text is "maybe later" whether or not the user can see basic features, because
     * userCanSeeBasicFeatures is ignored.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * The carouselParams object is both read and written. Its challengeLimit, launchPosition and
     * the access-pass data read by addAccessPassFeature shape the pages. Its launchPosition may
     * then be replaced before the result is built, so callers that reuse carouselParams afterwards
     * see the new value.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Pages are shown in the order they are added, starting with the main page. The
        // CHALLENGE_LIMIT page fills both its title and text with carouselParams.challengeLimit.
        val carouselPages = mutableListOf<CarouselPage>()

        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))

        // This page uses illustration_host2_carousel, where the home plan's page uses
        // illustration_playerlimit.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_host2_carousel)
                .textId(R.string.carousel_page_family_plus_host_text).textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_family_plus_host_title).titleArguments(carouselParams.challengeLimit)
        )

        // This is the page that SLIDES, POLLS and PUZZLE launch positions are redirected to below.
        // It is tied to Feature.POLL_BLOCK.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.POLL_BLOCK)
                .drawableId(R.drawable.illustration_creatorpro_carousel)
                .textId(R.string.carousel_page_family_plus_quiztype_text)
                .titleId(R.string.carousel_page_family_plus_quiztype_title)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.RENVORIA_KIDS, Feature.RENVORIA_KIDS)
                .drawableId(R.drawable.illustration_renvoria_kids)
                .titleId(R.string.carousel_page_family_plus_kids_title)
                .textId(R.string.carousel_page_family_plus_kids_message)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.DRAGONBOX_NUMBERS, Feature.ACCESS_TO_NUMBERS)
                .drawableId(R.drawable.illustration_dragonbox_numbers)
                .textId(R.string.carousel_page_family_plus_dragonbox_numbers_text)
                .titleId(R.string.carousel_page_family_plus_dragonbox_numbers_title)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.DRAGONBOX_BIGNUMBERS, Feature.ACCESS_TO_BIG_NUMBERS)
                .drawableId(R.drawable.illustration_dragonbox_bignumbers)
                .textId(R.string.carousel_page_family_plus_dragonbox_bignumbers_text)
                .titleId(R.string.carousel_page_family_plus_dragonbox_bignumbers_title)
        )

        // The text argument is chosen when the carousel is built, from the language check in
        // getAppInEnglishArgument, rather than when the page is shown.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.POIO_READ, Feature.ACCESS_TO_READ)
                .drawableId(R.drawable.illustration_poio_read)
                .textArgumentsString(getAppInEnglishArgument())
                .textId(R.string.carousel_page_family_plus_poio_read_text)
                .titleId(R.string.carousel_page_family_plus_poio_read_title)
        )

        // The two algebra pages, chess and geometry take their titles from app name strings
        // instead of carousel title strings.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.DRAGONBOX_ALGEBRA5, Feature.ACCESS_TO_ALGEBRA5)
                .drawableId(R.drawable.illustration_dragonbox_algebra5)
                .textId(R.string.carousel_page_family_plus_dragonbox_algebra5_text)
                .titleId(R.string.app_name_dragonbox_algebra5plus)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.DRAGONBOX_ALGEBRA12, Feature.ACCESS_TO_ALGEBRA12)
                .drawableId(R.drawable.illustration_dragonbox_algebra12)
                .textId(R.string.carousel_page_family_plus_dragonbox_algebra12_text)
                .titleId(R.string.app_name_dragonbox_algebra12plus)
        )

        // Chess and geometry use app icon drawables where the other app pages use illustration
        // drawables.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.DRAGONBOX_CHESS, Feature.ACCESS_TO_CHESS)
                .drawableId(R.drawable.appicon_db_chess)
                .textId(R.string.carousel_page_family_plus_dragonbox_chess_text)
                .titleId(R.string.app_name_dragonbox_chess)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.DRAGONBOX_GEOMETRY, Feature.ACCESS_TO_GEOMETRY)
                .drawableId(R.drawable.appicon_db_geometry)
                .textId(R.string.carousel_page_family_plus_dragonbox_geometry_text)
                .titleId(R.string.app_name_dragonbox_geometry)
        )

        // This call receives the list once the eleven pages above are in it, together with
        // carouselParams.
        addAccessPassFeature(carouselPages, carouselParams)

        // Slides, polls and puzzles have no page of their own here, so launching from any of them
        // opens the CREATOR_PRO page instead. This writes back into carouselParams, so the caller's
        // launchPosition is changed too.
        if (carouselParams.launchPosition in listOf(Type.SLIDES, Type.POLLS, Type.PUZZLE)) {
            // The redirect runs after every page is built, so it changes only which page the
            // carousel starts on, not the page list. For example, a PUZZLE launch starts at
            // CREATOR_PRO; any other launch position passes through unchanged.
            carouselParams.launchPosition = Type.CREATOR_PRO
        }

        // The launch position is read again here so that the redirected value, not the original
        // one, is used.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * When isLanguage(Language.ENGLISH) is false, this returns the family_app_english_only string;
     * otherwise it returns an empty string. The string is read through
     * RenvoriaApplication.getInstance() resources, not the Context passed to getCarousel.
     */
    private fun getAppInEnglishArgument() =
        if (!isLanguage(Language.ENGLISH)) {
            RenvoriaApplication.getInstance()
                .resources.getString(R.string.family_app_english_only)
        } else {
            ""
        }

    /**
     * Each read builds a new array, so a caller that changes the returned array does not affect
     * later reads.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.compare_plans_social_plus_family_bullet_1,
        R.string.compare_plans_social_plus_family_bullet_quiz_app,
        R.string.compare_plans_social_plus_family_bullet_2,
        R.string.compare_plans_social_plus_family_bullet_3
    )

    /**
     * This holds the same four string ids in the same order as bulletPoints, each wrapped as
     * CompareBulletPoint(id, true). Adding a bullet to one list means adding it to the other as
     * well.
     */
    override val compareBulletPoints get() = listOf(
        R.string.compare_plans_social_plus_family_bullet_1,
        R.string.compare_plans_social_plus_family_bullet_quiz_app,
        R.string.compare_plans_social_plus_family_bullet_2,
        R.string.compare_plans_social_plus_family_bullet_3
    ).map { CompareBulletPoint(it, true) }

    /**
     * The plan is grouped under UserType.SOCIAL even though its names and bullets are family ones.
     */
    override val userType: UserType
        get() = UserType.SOCIAL

    override val profileCardText: Int
        get() = R.string.profile_plus_social_family_text

    override val profileCardTitle: Int
        get() = R.string.profile_plus_social_family_title

    /**
     * All three plans in this package report true here.
     */
    override val isLegacyPlan: Boolean
        get() = true
}
