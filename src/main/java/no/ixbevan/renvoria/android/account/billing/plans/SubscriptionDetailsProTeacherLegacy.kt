/*
 * Describes the legacy teacher Pro subscription to the shared plan code with an ordered carousel
 * and fixed resource references. getCarousel picks the GETTY page title from launchPosition,
 * builds the pages (three of them take image URLs from carouselParams), and calls
 * addAccessPassFeature. It then rewrites some launch positions and converts the list with
 * carouselItemsToPages. Because that rewrite is stored back into carouselParams, this class
 * changes its argument, unlike the other legacy classes. The other members are getters that
 * rebuild their values on each read.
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
 * Subscription details for the legacy teacher Pro plan, reporting isLegacyPlan as true. It is
 * the only plan shown here whose carousel title and launch position depend on
 * carouselParams.launchPosition.
 */
open class SubscriptionDetailsProTeacherLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * The order matters here: first the title is chosen, then the pages are built, then
     * addAccessPassFeature runs, then launchPosition is redirected, and finally the list is
     * converted.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // A new list is made per call, so repeated calls do not accumulate pages.
        val carousel = mutableListOf<CarouselPage>()

        // The title is chosen before any page exists so the GETTY page can use it. For example, a
        // launchPosition of GETTY gives unlock_image_library_pro_teacher, and any other value
        // gives carousel_page_teacher_pro_getty_title.
        val titleId = if (carouselParams.launchPosition == CarouselPage.Type.GETTY) R.string.unlock_image_library_pro_teacher
        else R.string.carousel_page_teacher_pro_getty_title

        carousel.add(createMainCarouselPage(carouselParams.challengeLimit))
        // Both the title and the text take carouselParams.challengeLimit as their format argument.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .textId(R.string.carousel_page_teacher_pro_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_title)
                .titleArguments(carouselParams.challengeLimit)
        )
        // Here CREATOR_PRO is paired with Feature.JUMBLE_BLOCK. It is also the page that SLIDES,
        // POLLS and PUZZLE launch positions are redirected to further down.
        carousel.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.JUMBLE_BLOCK)
                .drawableId(R.drawable.illustration_creatorpro_carousel)
                .textId(R.string.subscription_carousel_creatorpro_teacher_pro_text)
                .titleId(R.string.carousel_page_teacher_pro_advanced_title)
        )
        // The SLIDE_LAYOUTS type is paired with Feature.SLIDE_BLOCK_LAYOUTS.
        carousel.add(
            CarouselPage(CarouselPage.Type.SLIDE_LAYOUTS, Feature.SLIDE_BLOCK_LAYOUTS)
                .drawableId(R.drawable.illustration_slide_layouts)
                .textId(R.string.carousel_page_slide_layouts_text)
                .titleId(R.string.carousel_page_slide_layouts_title)
        )
        // The GETTY and IMAGE_REVEAL pages both draw from carouselParams.imageLibraryImageUrlData, so they
        // show the same image set.
        carousel.add(
            CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.pro_teacher_subscription_image_library)
                .titleId(titleId)
        )
        // This page has a Type but no Feature.
        carousel.add(
            CarouselPage(CarouselPage.Type.REPORTS)
                .drawableId(R.drawable.illustration_reports_carousel)
                .textId(R.string.pro_teacher_subscription_reports)
                .titleId(R.string.carousel_page_teacher_pro_report_title)
        )
        // Falls back to defaultImageEffect when carouselParams.imageEffect is null.
        carousel.add(
            CarouselPage(CarouselPage.Type.IMAGE_REVEAL, Feature.IMAGE_REVEAL)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.subscription_carousel_image_reveal_teacher_pro_text)
                .titleId(R.string.carousel_page_teacher_pro_image_reveal_title)
                .imageEffect(carouselParams.imageEffect ?: defaultImageEffect)
        )
        // This page has a Type but no Feature.
        carousel.add(
            CarouselPage(CarouselPage.Type.COMPUTER)
                .drawableId(R.drawable.illustration_computer_carousel)
                .textId(R.string.subscription_carousel_computer_teacher_pro_text)
                .titleId(R.string.carousel_page_teacher_pro_computer_title)
        )
        // This page uses themeImageUrlData, which is separate from the imageLibraryImageUrlData
        // shown on the GETTY and IMAGE_REVEAL pages.
        carousel.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_theme_packs_text)
                .titleId(R.string.carousel_page_theme_packs_title)
        )
        // It runs before the redirect below, so it sees the launchPosition exactly as the caller
        // passed it.
        addAccessPassFeature(carousel, carouselParams)

        // There are no SLIDES, POLLS or PUZZLE pages in this carousel, so those launch types are
        // redirected to CREATOR_PRO. This writes to carouselParams, so the caller's object keeps the
        // changed value.
        if (carouselParams.launchPosition in listOf(CarouselPage.Type.SLIDES, CarouselPage.Type.POLLS, CarouselPage.Type.PUZZLE)) {
            // For example, a launchPosition of POLLS becomes CREATOR_PRO here, and
            // carouselItemsToPages then receives CREATOR_PRO. Any other value, GETTY included,
            // passes through unchanged.
            carouselParams.launchPosition = CarouselPage.Type.CREATOR_PRO
        }
        // This passes the value after any redirect.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carousel, carouselParams.launchPosition)
    }

    /**
     * The bullet points are compare_plans_teacher_pro strings 1 to 4, and each read creates a new
     * array.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.compare_plans_teacher_pro_bullet_1,
        R.string.compare_plans_teacher_pro_bullet_2,
        R.string.compare_plans_teacher_pro_bullet_3,
        R.string.compare_plans_teacher_pro_bullet_4,
    )

    /**
     * These rows reuse bullet strings 2 to 4 from bulletPoints without string 1, so editing those
     * strings changes both lists. Each row is built with true.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() =
        listOf(
            R.string.compare_plans_teacher_pro_bullet_2,
            R.string.compare_plans_teacher_pro_bullet_3,
            R.string.compare_plans_teacher_pro_bullet_4,
        ).map { CompareBulletPoint(it, true) }

    override val compareContinueButtonTextId: Int get() = R.string.continue_with_pro

    override val product: Product get() = Product.PRO

    override val userType: UserType get() = UserType.TEACHER

    /**
     * The argument is ignored, and the result is always maybe_later.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    override val productStringId: Int get() = R.string.renvoria_pro

    override val productShortStringId: Int get() = R.string.pro

    override val productLogo: Int get() = R.drawable.ic_k_pro

    /**
     * This is a plain asset file name, not a resource id.
     */
    override val productLottie: String get() = "compare_teacher_pro.json"

    /**
     * It is declared non-null here, unlike the Int? used by the teacher Premium legacy classes.
     */
    override val subscriptionSubtitle: Int get() = R.string.for_schools

    override val profileCardTitle: Int get() = R.string.profile_pro_teacher_title

    override val profileCardText: Int get() = R.string.profile_pro_teacher_text

    /**
     * It is true on every read.
     */
    override val isLegacyPlan: Boolean get() = true
}
