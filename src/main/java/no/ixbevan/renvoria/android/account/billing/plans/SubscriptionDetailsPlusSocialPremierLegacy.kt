/*
 * Describes the legacy social Plus Premier subscription for the billing screens. It supplies fixed
 * resource ids for the product name, subtitle, profile card, logos and bullets, and builds a
 * carousel of feature pages. getCarousel fills an ordered list of CarouselPage objects and lets
 * addAccessPassFeature work on that list. It then remaps some launch positions onto the creator
 * pro page and hands the list and launch position to carouselItemsToPages from the base class,
 * which produces the CarouselItems. The same four bullet string ids feed both bulletPoints and
 * compareBulletPoints, so the two lists must be edited together to stay in step.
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
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * Takes its shared helpers createMainCarouselPage, addAccessPassFeature and carouselItemsToPages
 * from SubscriptionDetailsBase, and callers see it through SubscriptionProductGroupDetails.
 */
class SubscriptionDetailsPlusSocialPremierLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product = Product.PLUS_PREMIER
    override val userType = UserType.SOCIAL
    override val productStringId = R.string.renvoria_plus_premier
    override val subscriptionSubtitle: Int? = R.string.social_plus_subtitle_premier
    override val profileCardTitle = R.string.profile_plus_social_premier_title
    override val profileCardText = R.string.profile_plus_social_premier_text
    override val positionSubtitleBelow = false
    /**
     * Given as an asset file name string rather than a resource id, unlike the other visuals in
     * this class.
     */
    override val productLottie = "compare_social_premier.json"

    override val productLogo: Int = R.drawable.ic_k_plus
    /**
     * Reuses the subscription subtitle string, as productLogoTitle does below, so changing that
     * one resource changes all three texts.
     */
    override val productShortStringId: Int? = R.string.social_plus_subtitle_premier
    override val comparePlansProductLogo: Int? = R.drawable.ic_k_plus
    override val productLogoTitle: Int? = R.string.social_plus_subtitle_premier
    /**
     * Holds the same four ids, in the same order, as compareBulletPoints at the end of the class.
     */
    override val bulletPoints: IntArray =
        intArrayOf(
            R.string.compare_plans_social_plus_premier_bullet_1,
            R.string.compare_plans_social_plus_premier_bullet_2,
            R.string.compare_plans_social_plus_premier_bullet_3,
            R.string.compare_plans_social_plus_premier_bullet_4,
        )

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> {
        // The order of adds here is the order of pages handed to carouselItemsToPages, and the
        // main page built from the challenge limit goes first.
        val carouselPages = mutableListOf<CarouselPage>()
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))
        // The same challengeLimit is passed as the format argument to both title and text, so a
        // limit of 50 fills the placeholder in both strings.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_host2_carousel)
                .textId(R.string.carousel_page_family_plus_host_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_family_plus_host_title)
                .titleArguments(carouselParams.challengeLimit),
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.OPEN_ENDED, Feature.OPENENDED_BLOCK)
                .drawableId(R.drawable.illustration_open_ended_carousel)
                .textId(R.string.carousel_page_family_plus_type_answer_text)
                .titleId(R.string.carousel_page_family_plus_type_answer_title),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.WORD_CLOUD, Feature.WORDCLOUD_BLOCK)
                .drawableId(R.drawable.illustration_wordcloud_carousel)
                .textId(R.string.carousel_page_family_plus_word_cloud_text)
                .titleId(R.string.carousel_page_family_plus_word_cloud_title),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.SLIDE_LAYOUTS, Feature.SLIDE_BLOCK_LAYOUTS)
                .drawableId(R.drawable.illustration_slide_layouts)
                .textId(R.string.carousel_page_slide_layouts_text)
                .titleId(R.string.carousel_page_slide_layouts_title),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
                .drawableId(R.drawable.illustration_read_aloud_media_carousel)
                .textId(R.string.subscription_carousel_read_aloud_text)
                .titleId(R.string.subscription_carousel_read_aloud_title),
        )
        // Keyed to Feature.POLL_BLOCK, and this is the page that SLIDES, POLLS and PUZZLE launch
        // positions are sent to further down.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.POLL_BLOCK)
                .drawableId(R.drawable.illustration_creatorpro_carousel)
                .textId(R.string.carousel_page_family_plus_quiztype_text)
                .titleId(R.string.carousel_page_family_plus_quiztype_title),
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.FAMILY_APPS, Feature.ACCESS_TO_BIG_NUMBERS)
                .drawableId(R.drawable.illustration_apps_carousel)
                .textId(R.string.carousel_page_family_plus_apps_text)
                .titleId(R.string.carousel_page_family_plus_apps_title),
        )

        // The only page in this list created without a Feature argument.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.ACADEMY)
                .drawableId(R.drawable.illustration_academy)
                .textId(R.string.carousel_page_family_plus_content_text)
                .titleId(R.string.carousel_page_family_plus_content_title),
        )

        // This page shows images from carouselParams (URLs plus the selected index) instead of a drawable.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_more_theme_packs_text)
                .titleId(R.string.carousel_page_more_theme_packs_title),
        )
        // Runs only after every fixed page is in the list, and gets the same mutable list and
        // params.
        addAccessPassFeature(carouselPages, carouselParams)

        // These launch positions have no own page here, so they open the creator pro page
        val pageTypes = listOf(CarouselPage.Type.SLIDES, CarouselPage.Type.POLLS, CarouselPage.Type.PUZZLE)
        // carouselParams is changed in place, so the remapped launch position stays on the caller's object
        // after this call returns.
        if (pageTypes.contains(carouselParams.launchPosition)) {
            carouselParams.launchPosition = CarouselPage.Type.CREATOR_PRO
        }

        // Gets the launch position after the remap above, so a POLLS launch position opens the
        // carousel at the CREATOR_PRO page.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carouselPages,
            carouselParams.launchPosition,
        )
    }

    /**
     * userCanSeeBasicFeatures is ignored, so the text is always "maybe later".
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Marks this plan as legacy for the shared billing code.
     */
    override val isLegacyPlan = true
    override val compareContinueButtonTextId = R.string.continue_with_premium
    /**
     * Every bullet is built with isSelected set to true. The list is created once, when the object
     * is constructed.
     */
    override val compareBulletPoints =
        listOf(
            R.string.compare_plans_social_plus_premier_bullet_1,
            R.string.compare_plans_social_plus_premier_bullet_2,
            R.string.compare_plans_social_plus_premier_bullet_3,
            R.string.compare_plans_social_plus_premier_bullet_4,
        ).map { CompareBulletPoint(stringResId = it, isSelected = true) }
}
