/*
 * Describes the legacy home tier of the social Plus plan: constant resource ids for its names,
 * logo, bullets and profile card, plus the upgrade carousel. getCarousel reads carouselParams to
 * pick the image library title and to fill the GETTY, IMAGE_REVEAL and THEME_PACKS pages with
 * image URLs. It also reads carouselParams for the challenge limit and the image effect. After
 * addAccessPassFeature has had the page list, the launch position may be redirected and written
 * back into carouselParams. The pages and final launch position then go to carouselItemsToPages.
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

class SubscriptionDetailsPlusSocialHomeLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val productStringId: Int
        get() = R.string.renvoria_plus_home

    /**
     * subscriptionSubtitle, productLogoTitle and productShortStringId each return
     * social_plus_subtitle_home separately.
     */
    override val subscriptionSubtitle: Int?
        get() = R.string.social_plus_subtitle_home

    override val productLogoTitle: Int?
        get() = R.string.social_plus_subtitle_home

    override val productLogo: Int
        get() = R.drawable.ic_k_plus

    override val product: Product
        get() = Product.PLUS_HOME

    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_k_plus

    override val productLottie: String
        get() = "compare_social_home.json"

    override val positionSubtitleBelow: Boolean
        get() = false

    /**
     * The home plan's continue button reads continue_with_premium, while the family plan's reads
     * continue_with_plus.
     */
    override val compareContinueButtonTextId: Int
        get() = R.string.continue_with_premium

    override val productShortStringId: Int?
        get() = R.string.social_plus_subtitle_home

    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Three of its pages show image URLs taken from carouselParams instead of a drawable. The
     * other pages use fixed illustrations.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // The title depends on where the carousel was launched from. With a GETTY launch position
        // the page title is unlock_image_library_family_plus; with any other, such as
        // CHALLENGE_LIMIT, it is carousel_page_family_plus_image_library_title. The later redirect
        // never produces or replaces GETTY, so computing this first gives the same result.
        val imageLibraryTitle = if (carouselParams.launchPosition == Type.GETTY) R.string.unlock_image_library_family_plus
        else R.string.carousel_page_family_plus_image_library_title
        val carouselPages = mutableListOf<CarouselPage>()

        // Pages are shown in the order they are added, starting with the main page. Both title and
        // text of the CHALLENGE_LIMIT page use carouselParams.challengeLimit.
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))

        // This page uses illustration_playerlimit, not the family plan's
        // illustration_host2_carousel.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit).textId(R.string.carousel_page_family_plus_host_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_family_plus_host_title).titleArguments(carouselParams.challengeLimit)
        )

        // SLIDES, POLLS and PUZZLE launch positions land on this page. It is tied to
        // Feature.POLL_BLOCK.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.POLL_BLOCK)
                .drawableId(R.drawable.illustration_creatorpro_carousel)
                .textId(R.string.carousel_page_family_plus_quiztype_text)
                .titleId(R.string.carousel_page_family_plus_quiztype_title)
        )

        // The GETTY and IMAGE_REVEAL pages share the same image list and selected index from
        // carouselParams.imageLibraryImageUrlData.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_family_plus_image_library_text)
                .titleId(imageLibraryTitle)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.IMAGE_AS_ANSWERS, Feature.IMAGES_AS_ANSWERS)
                .drawableId(R.drawable.illustration_carousel_image_as_answer)
                .textId(R.string.carousel_page_family_plus_image_answers_text)
                .titleId(R.string.carousel_page_family_plus_image_answers_title)
        )

        // When carouselParams.imageEffect is null, defaultImageEffect is used, so the page always
        // gets an effect value.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.IMAGE_REVEAL, Feature.IMAGE_REVEAL)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_family_plus_image_reveal_text)
                .imageEffect(carouselParams.imageEffect ?: defaultImageEffect)
                .titleId(R.string.carousel_page_family_plus_image_reveal_title)
        )

        // This page draws on carouselParams.themeImageUrlData, a separate list and index from the
        // one the GETTY and IMAGE_REVEAL pages use.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_theme_packs_text)
                .titleId(R.string.carousel_page_theme_packs_title)
        )

        // This call gets the seven pages above plus carouselParams.
        addAccessPassFeature(carouselPages, carouselParams)

        // Slides, polls and puzzles open the CREATOR_PRO page instead. The new value is written
        // back into carouselParams, so the caller sees the changed launchPosition.
        if (carouselParams.launchPosition in listOf(Type.SLIDES, Type.POLLS, Type.PUZZLE)) {
            // For example, a POLLS launch becomes CREATOR_PRO. GETTY and every other launch
            // position are left as they were.
            carouselParams.launchPosition = Type.CREATOR_PRO
        }

        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * Each read builds a new array. These three ids must match compareBulletPoints to keep both
     * views in step.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.compare_plans_social_plus_home_bullet_1,
        R.string.compare_plans_social_plus_home_bullet_2,
        R.string.compare_plans_social_plus_home_bullet_3
    )

    /**
     * This holds the same ids, in the same order, as bulletPoints, each passed to
     * CompareBulletPoint with true.
     */
    override val compareBulletPoints get() = listOf(
        R.string.compare_plans_social_plus_home_bullet_1,
        R.string.compare_plans_social_plus_home_bullet_2,
        R.string.compare_plans_social_plus_home_bullet_3
    ).map { CompareBulletPoint(it, true) }

    override val userType: UserType
        get() = UserType.SOCIAL

    override val profileCardText: Int
        get() = R.string.profile_plus_social_home_text

    override val profileCardTitle: Int
        get() = R.string.profile_plus_social_home_title

    override val isLegacyPlan: Boolean
        get() = true
}
