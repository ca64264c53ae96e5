/*
 * Describes the legacy teacher Premium subscription to the shared plan code through fixed resource
 * references and an ordered carousel. getCarousel builds its pages, passes the list to
 * addAccessPassFeature, and converts it with carouselItemsToPages, passing launchPosition
 * unchanged. Most pages use a fixed drawable, but the THEME_PACKS page takes its images from
 * carouselParams. The remaining members are getters that rebuild their values on each read. No
 * state is kept between calls.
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
 * Subscription details for the legacy teacher Premium plan, reporting isLegacyPlan as true. Its
 * carousel has a different page set from Premium Plus, and its compare list has three rows instead
 * of four.
 */
open class SubscriptionDetailsPremiumTeacherLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * This follows the same build-then-convert flow as the Premium Plus legacy class, with a
     * different set of pages.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // A new list is made per call, so repeated calls do not accumulate pages.
        val carousel = mutableListOf<CarouselPage>()
        // The main page receives the same challengeLimit that the CHALLENGE_LIMIT page below uses.
        carousel.add(createMainCarouselPage(carouselParams.challengeLimit))
        // Both title and text receive carouselParams.challengeLimit as their format argument.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .textId(R.string.carousel_page_teacher_premium_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_title)
                .titleArguments(carouselParams.challengeLimit)
        )
        // The OPEN_ENDED type is paired with Feature.OPENENDED_BLOCK.
        carousel.add(
            CarouselPage(CarouselPage.Type.OPEN_ENDED, Feature.OPENENDED_BLOCK)
                .drawableId(R.drawable.illustration_open_ended_carousel)
                .textId(R.string.subscription_carousel_open_ended_teacher_text)
                .titleId(R.string.subscription_carousel_teacher_open_ended_title)
        )
        carousel.add(
            CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
                .drawableId(R.drawable.illustration_read_aloud_media_carousel)
                .textId(R.string.subscription_carousel_read_aloud_text)
                .titleId(R.string.subscription_carousel_read_aloud_title)
        )
        // The HOST type is paired with Feature.SMART_PRACTICE_GAME_OPTION and
        // personalized-learning strings, so a launchPosition of HOST refers to this page.
        carousel.add(
            CarouselPage(CarouselPage.Type.HOST, Feature.SMART_PRACTICE_GAME_OPTION)
                .drawableId(R.drawable.illustration_personalized_learning)
                .textId(R.string.carousel_page_teacher_premium_personalized_learning_text)
                .titleId(R.string.carousel_page_teacher_premium_personalized_learning_title)
        )
        // The DUPLICATION type is paired with Feature.PREMIUM_EDU_CONTENT and the customize title
        // and text.
        carousel.add(
            CarouselPage(CarouselPage.Type.DUPLICATION, Feature.PREMIUM_EDU_CONTENT)
                // drawable referenced by its raw resource id
                .drawableId(2131232149)
                .textId(R.string.carousel_page_teacher_premium_customize_text)
                .titleId(R.string.carousel_page_teacher_premium_customize_title)
        )
        // This page has no Feature and uses the same drawable as the CREATOR_PRO page in the
        // Premium Plus legacy carousel.
        carousel.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO)
                .drawableId(R.drawable.illustration_creatorpro_carousel_teacher)
                .textId(R.string.carousel_page_teacher_premium_creator_pro_text)
                .titleId(R.string.carousel_page_teacher_premium_creator_pro_title)
        )
        // The theme page shows images from carouselParams.themeImageUrlData instead of a fixed drawable,
        // starting at its selectedImageIndex.
        carousel.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_more_theme_packs_text)
                .titleId(R.string.carousel_page_more_theme_packs_title)
        )
        // It runs last, after the THEME_PACKS page, and works on the list in place before
        // conversion.
        addAccessPassFeature(carousel, carouselParams)
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carousel, carouselParams.launchPosition)
    }

    /**
     * The bullet points use carousel_page strings, while compareBulletPoints uses a separate
     * compare_plans set. Changing one set leaves the other untouched.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.carousel_page_teacher_premium_bullet_1,
        R.string.carousel_page_teacher_premium_bullet_2,
        R.string.carousel_page_teacher_premium_bullet_3,
        R.string.carousel_page_teacher_premium_bullet_4,
    )

    /**
     * There are three rows, each built with true, and the list is rebuilt on every read.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() =
        listOf(
            R.string.compare_plans_teacher_premium_bullet_1,
            R.string.compare_plans_teacher_premium_bullet_2,
            R.string.compare_plans_teacher_premium_bullet_3,
        ).map { CompareBulletPoint(it, true) }

    override val compareContinueButtonTextId: Int get() = R.string.continue_with_premium

    /**
     * Together with userType TEACHER, this distinguishes the plan from the Premium Plus legacy
     * class, which reports PREMIUMPLUS.
     */
    override val product: Product get() = Product.PREMIUM

    override val userType: UserType get() = UserType.TEACHER

    /**
     * The argument is not read, so both true and false yield maybe_later.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val productStringId: Int get() = R.string.renvoria_premium

    override val productShortStringId: Int get() = R.string.premium

    override val productLogo: Int get() = R.drawable.ic_k_premium

    /**
     * This is an asset file name rather than a resource id.
     */
    override val productLottie: String get() = "compare_teacher_premium.json"

    /**
     * It is typed Int? but always returns for_schools.
     */
    override val subscriptionSubtitle: Int? get() = R.string.for_schools

    override val profileCardTitle: Int get() = R.string.profile_premium_teacher_title

    override val profileCardText: Int get() = R.string.profile_premium_teacher_text

    /**
     * It is true on every read.
     */
    override val isLegacyPlan: Boolean get() = true
}
