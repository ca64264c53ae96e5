/*
 * Defines the 360 Presenter plan's fixed product, business user type, logo, strings, lottie name,
 * bullet lists and compare rows, along with its carousel. Every property is a getter with no
 * backing field, so each value is rebuilt on every read. getCarousel builds eight CarouselPage
 * objects in a fixed order and feeds them the limits and image URL data from CarouselParams. It
 * then passes the list to addAccessPassFeature, and the list goes on to carouselItemsToPages,
 * which returns the CarouselItems.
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

class SubscriptionDetails360Presenter : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val product get() = Product.PRESENTER360
    override val userType get() = UserType.BUSINESS
    override val productLogo get() = R.drawable.ic_k_360_presenter
    override val productStringId get() = R.string.renvoria_360_presenter
    /**
     * Each of the three bullet ids is wrapped with true as the second CompareBulletPoint argument.
     */
    override val compareBulletPoints: List<CompareBulletPoint>
        get() = listOf(R.string.compare_plans_business_plus_bullet_1,
                R.string.compare_plans_business_plus_bullet_2,
                R.string.compare_plans_business_plus_bullet_3).map {
            CompareBulletPoint(it, true)
        }

    override val profileCardTitle: Int get() = R.string.profile_360_presenter_title
    override val profileCardText: Int get() = R.string.profile_360_presenter_text
    override val comparePlansProductLogo: Int? get() = R.drawable.ic_k_360_presenter
    /**
     * The argument is ignored, so the result is always maybe_later.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later
    override val productLottie: String? get() = "compare_business_plus.json"

    /**
     * The ids are listed in the order 4, 2, 1, 3, and a new array is returned on every read.
     */
    override val bulletPoints: IntArray get() {
        return intArrayOf(
                R.string.subscription_business_presenter_bullet_4,
                R.string.subscription_business_presenter_bullet_2,
                R.string.subscription_business_presenter_bullet_1,
                R.string.subscription_business_presenter_bullet_3
        )
    }

    /**
     * usersCount is not read, so every usersCount gets the same list. Courses and Player ID are listed
     * with enabled = false so they show as features this plan does not include.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // Only the first row sets boldTitle = true; the rest use the constructor's default for it.
        return listOf(
                ComparePlansFeatureItem(R.string.compare_feature_everything_starter, R.drawable.compare_feature_renvoria, boldTitle = true),
                ComparePlansFeatureItem(R.string.compare_feature_import_slides, R.drawable.compare_feature_import_slide),
                ComparePlansFeatureItem(R.string.compare_feature_slide_layouts, R.drawable.compare_feature_slide_layout),
                ComparePlansFeatureItem(R.string.compare_feature_brainstorm, R.drawable.compare_feature_brainstorm),
                ComparePlansFeatureItem(R.string.compare_feature_premium_images, R.drawable.compare_feature_premium_image),
                ComparePlansFeatureItem(R.string.compare_feature_courses, R.drawable.compare_feature_courses_disabled, enabled = false),
                ComparePlansFeatureItem(R.string.compare_feature_player_id, R.drawable.compare_feature_playerid_disabled, enabled = false),
        )
    }

    override fun getCarousel(context: Context,
                             accountManager: AccountManager,
                             subscriptionRepository: SubscriptionRepository,
                             carouselParams: CarouselParams): List<CarouselItem> {
        // Pages are appended in the same order in which they are later handed to
        // carouselItemsToPages.
        val l = arrayListOf<CarouselPage>()
        // The main page comes from createMainCarouselPage, given the challenge limit, the plan
        // illustration and the main-slide text.
        l.add(createMainCarouselPage(carouselParams.challengeLimit, R.drawable.illustration_360_presenter, R.string.subscription_carousel_360_presenter_main_slide))
        // challengeLimit feeds both the text and the title format arguments; a limit of 50 makes
        // both textArguments and titleArguments [50].
        l.add(CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT).drawableId(R.drawable.illustration_playerlimit_carousel)
                .textId(R.string.subscription_carousel_playerlimit_360_presenter).textArguments(carouselParams.challengeLimit).titleId(R.string.carousel_page_player_limit_renvoria_title).titleArguments(carouselParams.challengeLimit))
        l.add(CarouselPage(CarouselPage.Type.BRAINSTORM, Feature.BRAINSTORM_BLOCK).drawableId(R.drawable.illustration_brainstorm_carousel)
                .textId(R.string.carousel_page_business_brainstorm_text).titleId(R.string.carousel_page_business_brainstorm_title))
        l.add(CarouselPage(CarouselPage.Type.WORD_CLOUD, Feature.WORDCLOUD_BLOCK).drawableId(R.drawable.illustration_wordcloud_carousel)
                .textId(R.string.carousel_page_business_word_cloud_text).titleId(R.string.carousel_page_business_word_cloud_title))
        // Getty and theme pages set no drawable; their images come from the URL lists and start
        // index in carouselParams.
        l.add(CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .imageLibraryData(carouselParams.imageLibraryImageUrlData.imageUrls, carouselParams.imageLibraryImageUrlData.selectedImageIndex)
                .textId(R.string.subscription_getty_business_pro_text)
                .titleId(R.string.carousel_page_business_getty_title))
        l.add(CarouselPage(CarouselPage.Type.SLIDE_LAYOUTS, Feature.SLIDE_BLOCK_LAYOUTS).drawableId(R.drawable.illustration_slide_layouts)
                .textId(R.string.carousel_page_business_slide_layouts_text).titleId(R.string.carousel_page_business_slide_layouts_title))
        // This CREATOR_PRO page is tied to Feature.JUMBLE_BLOCK and uses the business
        // question-types title.
        l.add(CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.JUMBLE_BLOCK).drawableId(R.drawable.illustration_creatorpro_carousel)
                .textId(R.string.subscription_carousel_creatorpro_business_text).titleId(R.string.carousel_page_business_question_types_title))
        l.add(CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_theme_packs_text)
                .titleId(R.string.carousel_page_theme_packs_title))
        // Called only after all eight fixed pages are in l, with the same list and params.
        addAccessPassFeature(l, carouselParams)
        // launchPosition is passed as it stands, and CarouselParams declares it nullable.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, l, carouselParams.launchPosition)
    }
}
