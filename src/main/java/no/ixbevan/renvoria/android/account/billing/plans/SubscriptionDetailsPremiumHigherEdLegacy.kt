/*
 * Describes the legacy higher education Premium plan as a variant of
 * SubscriptionDetailsPremiumTeacherLegacy. It replaces the subtitle, lottie file, bullets,
 * carousel and compare bullets. Anything not overridden here, such as product and user type, still
 * comes from the teacher class. getCarousel adds CarouselPage objects in display order, passes the
 * list to addAccessPassFeature, and converts it with carouselItemsToPages. The launch position is
 * passed unchanged: no launch types are remapped here.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * A change to the teacher class reaches this plan for every member that is not overridden below.
 */
class SubscriptionDetailsPremiumHigherEdLegacy : SubscriptionDetailsPremiumTeacherLegacy(), SubscriptionProductGroupDetails {
    override val subscriptionSubtitle: Int? = R.string.for_higher_ed
    override val productLottie = "compare_highered_premium.json"

    /**
     * Mixes the first two teacher premium carousel bullets with two higher education ones, in that
     * order.
     */
    override val bulletPoints: IntArray =
        intArrayOf(
            R.string.carousel_page_teacher_premium_bullet_1,
            R.string.carousel_page_teacher_premium_bullet_2,
            R.string.carousel_page_highered_premium_bullet_3,
            R.string.carousel_page_highered_premium_bullet_4,
        )

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> {
        val carouselPages = mutableListOf<CarouselPage>()
        // The main page goes first and is built from the same challengeLimit used by the player
        // limit page below.
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))
        // challengeLimit is the format argument for both title and text; with a limit of 100, both
        // strings show 100.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .textId(R.string.carousel_page_highered_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_highered_playerlimit_title)
                .titleArguments(carouselParams.challengeLimit),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.OPEN_ENDED, Feature.OPENENDED_BLOCK)
                .drawableId(R.drawable.illustration_open_ended_carousel)
                .textId(R.string.subscription_carousel_open_ended_teacher_text)
                .titleId(R.string.subscription_carousel_teacher_open_ended_title),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.WORD_CLOUD, Feature.WORDCLOUD_BLOCK)
                .drawableId(R.drawable.illustration_wordcloud_carousel)
                .textId(R.string.carousel_page_highered_wordcloud_text)
                .titleId(R.string.carousel_page_highered_wordcloud_title),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .textId(R.string.carousel_page_highered_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_highered_playerlimit_title)
                .titleArguments(carouselParams.challengeLimit),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
                .drawableId(R.drawable.illustration_read_aloud_media_carousel)
                .textId(R.string.subscription_carousel_read_aloud_text)
                .titleId(R.string.subscription_carousel_read_aloud_title),
        )
        // The only page here that uses a lottie animation instead of a drawable. It is keyed to
        // the smart practice feature.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.HOST, Feature.SMART_PRACTICE_GAME_OPTION)
                .lottie("pricing_personalized_learning.json")
                .textId(R.string.carousel_page_teacher_premium_personalized_learning_text)
                .titleId(R.string.carousel_page_teacher_premium_personalized_learning_title),
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.DUPLICATION, Feature.PREMIUM_EDU_CONTENT)
                .drawableId(2131232149)
                .textId(R.string.carousel_page_teacher_premium_customize_text)
                .titleId(R.string.carousel_page_teacher_premium_customize_title),
        )
        // Keyed to Feature.SLIDE_BLOCK, while the social Premier creator pro page uses
        // Feature.POLL_BLOCK.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.SLIDE_BLOCK)
                .drawableId(R.drawable.illustration_creatorpro_carousel_teacher)
                .textId(R.string.carousel_page_highered_premium_creator_pro_text)
                .titleId(R.string.carousel_page_teacher_premium_creator_pro_title),
        )
        // The theme images come from carouselParams rather than from a drawable.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_more_theme_packs_text)
                .titleId(R.string.carousel_page_more_theme_packs_title),
        )
        // Receives the list only after every fixed page has been added.
        addAccessPassFeature(carouselPages, carouselParams)

        // carouselParams.launchPosition is used as given, so a SLIDES launch position is not moved
        // onto the creator pro page here.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carouselPages,
            carouselParams.launchPosition,
        )
    }

    override val isLegacyPlan = true
    override val compareContinueButtonTextId = R.string.continue_with_premium
    /**
     * Has three bullets while bulletPoints has four, and each one is marked selected.
     */
    override val compareBulletPoints =
        listOf(
            R.string.compare_plans_highered_premium_bullet_1,
            R.string.compare_plans_highered_premium_bullet_2,
            R.string.compare_plans_highered_premium_bullet_3,
        ).map { CompareBulletPoint(stringResId = it, isSelected = true) }
}
