/*
 * Describes the legacy social Plus plan for family and friends: constant resource ids for its
 * names, logo, subtitle, bullets and profile card. getCarousel builds the upgrade carousel pages
 * in a fixed order, using carouselParams for the challenge limit, image library URLs and image
 * effect. It then writes a redirected launch position back into carouselParams before passing
 * everything to carouselItemsToPages. Unlike its family and home siblings, its compareBulletPoints
 * list is empty.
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

class SubscriptionDetailsPlusSocialLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val productStringId: Int
        get() = R.string.renvoria_plus

    /**
     * This plan uses ic_k_plus_legacy, while the family and home plans use ic_k_plus.
     */
    override val productLogo: Int
        get() = R.drawable.ic_k_plus_legacy

    override val product: Product
        get() = Product.PLUS

    /**
     * The compare animation is compare_teacher_pro.json, an asset file name rather than a resource
     * id.
     */
    override val productLottie: String
        get() = "compare_teacher_pro.json"

    override val productShortStringId: Int?
        get() = R.string.plus

    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Pages appear in the order they are added. The image library title is chosen before any page
     * is built, and launchPosition may be changed only after all pages exist.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // With a GETTY launch position the title is unlock_image_library_plus_social; with any
        // other, such as WORD_CLOUD, it is carousel_page_teacher_pro_getty_title.
        val imageLibraryTitle = if (carouselParams.launchPosition == Type.GETTY) R.string.unlock_image_library_plus_social
        else R.string.carousel_page_teacher_pro_getty_title

        val carouselPages = mutableListOf<CarouselPage>()
        // The main page always comes first and is sized by carouselParams.challengeLimit.
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))

        carouselPages.add(
            CarouselPage(CarouselPage.Type.IMAGE_AS_ANSWERS, Feature.IMAGES_AS_ANSWERS)
                .drawableId(R.drawable.illustration_carousel_image_as_answer)
                .textId(R.string.subscription_carousel_image_answer_social_text)
                .titleId(R.string.subscription_carousel_image_answer_social_title)
        )

        // Here CREATOR_PRO is tied to Feature.SLIDE_BLOCK, where the family and home plans use
        // Feature.POLL_BLOCK.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.SLIDE_BLOCK)
                .drawableId(R.drawable.illustration_creatorpro_carousel)
                .textId(R.string.subscription_carousel_creatorpro_social_text)
                .titleId(R.string.carousel_page_business_question_types_title)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.OPEN_ENDED, Feature.OPENENDED_BLOCK)
                .drawableId(R.drawable.illustration_open_ended_carousel)
                .textId(R.string.subscription_carousel_open_ended_social_text)
                .titleId(R.string.subscription_carousel_open_ended_title)
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.WORD_CLOUD, Feature.WORDCLOUD_BLOCK)
                .drawableId(R.drawable.illustration_wordcloud_carousel)
                .textId(R.string.subscription_carousel_word_cloud_text)
                .titleId(R.string.subscription_carousel_word_cloud_title)
        )

        // This page and IMAGE_REVEAL read the same imageUrls and selectedImageIndex from
        // carouselParams.imageLibraryImageUrlData.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.social_plus_subscription_image_library)
                .titleId(imageLibraryTitle)
        )

        // Both the title and text of this page are filled with carouselParams.challengeLimit.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .textId(R.string.subscription_player_limit_social_text).textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_title).titleArguments(carouselParams.challengeLimit)
        )

        // When carouselParams.imageEffect is null, this page falls back to defaultImageEffect.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.IMAGE_REVEAL, Feature.IMAGE_REVEAL)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.subscription_carousel_image_reveal_text)
                .imageEffect(carouselParams.imageEffect ?: defaultImageEffect)
                .titleId(R.string.subscription_carousel_image_reveal_title)
        )

        // Slides, polls and puzzles open the CREATOR_PRO page instead. The new value is written
        // back into carouselParams, so the caller sees the changed launchPosition.
        if (carouselParams.launchPosition in listOf(Type.SLIDES, Type.POLLS, Type.PUZZLE)) {
            // For example, a SLIDES launch starts the carousel on CREATOR_PRO; launches from the
            // other eight page types are passed through unchanged.
            carouselParams.launchPosition = Type.CREATOR_PRO
        }

        // This reads the possibly redirected launch position, so the redirect takes effect here.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * The subtitle is for_family_friends, separate from productShortStringId, which returns plus.
     */
    override val subscriptionSubtitle: Int?
        get() = R.string.for_family_friends

    /**
     * The four bullet ids are listed only here; compareBulletPoints does not reuse them.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.carousel_page_social_plus_bullet_1,
        R.string.carousel_page_social_plus_bullet_2,
        R.string.carousel_page_social_plus_bullet_3,
        R.string.carousel_page_social_plus_bullet_4
    )

    /**
     * An empty list is returned on every read, so any compare view built from it has no bullet
     * rows for this plan.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() = emptyList()

    override val userType: UserType
        get() = UserType.SOCIAL

    override val profileCardText: Int
        get() = R.string.profile_plus_social_text

    override val profileCardTitle: Int
        get() = R.string.profile_plus_social_title

    override val isLegacyPlan: Boolean
        get() = true
}
