/*
 * Describes the Premier school plan for teachers: its carousel pages, card and logo resources,
 * bullet ids and compare-plans rows. getCarousel puts pages into a local list in display order,
 * lets the inherited addAccessPassFeature append to it, and then the inherited
 * carouselItemsToPages turns the list into CarouselItems using the context, account manager,
 * repository and launch position. Every property is a getter that returns fixed values, and the
 * class keeps no state, so no call order is needed.
 */
package no.ixbevan.renvoria.android.account.billing.plans.school

import android.content.Context

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselPage
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

class SubscriptionDetailsSchoolPremier : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * Each call starts a new list, so calling it again gives the same pages and does not grow the
     * list.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        val carousel = mutableListOf<CarouselPage>()

        // The main page leads the list and is formatted with challengeLimit. The same page kind
        // opens the Max plan's carousel, but with a different drawable and title.
        carousel.add(
            createMainCarouselPage(
                textArgument = carouselParams.challengeLimit,
                drawableId = R.drawable.illustration_sub_level_up_engagement,
                titleId = R.string.sub_carousel_school_premier_level_up_enagement_slide_title
            )
        )

        // Both title and text are formatted with carouselParams.challengeLimit, so both strings must take
        // one argument.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .titleId(R.string.sub_carousel_school_premier_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_school_premier_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.SLIDE_LAYOUTS, Feature.SLIDE_BLOCK_LAYOUTS)
                .drawableId(R.drawable.illustration_sub_interactive_lessons)
                .titleId(R.string.sub_carousel_school_premier_interactive_lessons_slide_title)
                .textId(R.string.sub_carousel_school_premier_interactive_lessons_slide_message)
        )

        // EVERYTHING_FROM_START has no Feature, and neither do the new game mode and new
        // characters pages.
        carousel.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_START)
                .drawableId(R.drawable.illustration_sub_everything_in_start_plan)
                .titleId(R.string.sub_carousel_school_premier_everything_from_start_slide_title)
                .textId(R.string.sub_carousel_school_premier_everything_from_start_slide_message)
        )

        // Tied to Feature.DROP_PIN_BLOCK, which lines up with the drop pin row in the compare
        // list.
        carousel.add(
            CarouselPage(CarouselPage.Type.GATHER_OPINION, Feature.DROP_PIN_BLOCK)
                .drawableId(R.drawable.illustration_sub_gather_opinion)
                .titleId(R.string.sub_carousel_school_premier_gather_opinion_slide_title)
                .textId(R.string.sub_carousel_school_premier_gather_opinion_slide_message)

        )

        carousel.add(
            CarouselPage(CarouselPage.Type.NEW_GAME_MODE)
                .drawableId(R.drawable.illustration_sub_game_modes)
                .titleId(R.string.sub_carousel_school_premier_new_game_mode_slide_title)
                .textId(R.string.sub_carousel_school_premier_new_game_mode_slide_message)
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.NEW_CHARACTERS)
                .drawableId(R.drawable.illustration_sub_characters)
                .titleId(R.string.sub_carousel_school_premier_new_characters_slide_title)
                .textId(R.string.sub_carousel_school_premier_new_characters_slide_message)
        )

        // The last fixed page. This makes eight fixed pages in total before the access pass step.
        carousel.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .drawableId(R.drawable.illustration_sub_pre_made_themes)
                .titleId(R.string.sub_carousel_school_premier_pre_made_theme_slide_title)
                .textId(R.string.sub_carousel_school_premier_pre_made_theme_slide_message)
        )

        // Called after all eight fixed pages, so anything addAccessPassFeature appends follows the
        // theme packs page.
        addAccessPassFeature(carousel, carouselParams)

        // Pages are mapped in insertion order, and carouselParams.launchPosition refers to that order.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carousel,
            carouselParams.launchPosition
        )
    }

    override val subscriptionSubtitle: Int?
        get() = R.string.renvoria_plus_teacher_plan_subscription_sub_title

    override val profileCardText: Int
        get() = R.string.renvoria_plus_premier_teacher_profile_card_message

    /**
     * The same drawable is returned by comparePlansProductLogo, so the profile and compare screens
     * show the same logo.
     */
    override val productLogo: Int
        get() = R.drawable.ic_logo_premier

    override val productLottie: String?
        get() = null

    override val productStringId: Int
        get() = R.string.renvoria_plus_premier

    override val upgradeCardMessage: Int?
        get() = R.string.sub_upgrade_card_school_premier_message

    override val upgradeCardTitle: Int?
        get() = R.string.sub_upgrade_card_school_premier_title

    override val profileCardTitle: Int
        get() = R.string.renvoria_plus_premier_teacher_profile_card_title

    /**
     * userCanSeeBasicFeatures is not read, so the text is maybe_later for every caller.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    /**
     * Binds this object to Product.SCHOOL_PREMIER and, through userType, to teacher accounts.
     */
    override val product: Product
        get() = Product.SCHOOL_PREMIER

    override val userType: UserType
        get() = UserType.TEACHER

    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_logo_premier

    override val bulletPoints: IntArray
        get() {
            // Builds a new array of four bullet string ids on each read.
            return intArrayOf(
                R.string.sub_renvoria_premier_teacher_carousel_slide_one_bullet_1,
                R.string.sub_renvoria_premier_teacher_carousel_slide_one_bullet_2,
                R.string.sub_renvoria_premier_teacher_carousel_slide_one_bullet_3,
                R.string.sub_renvoria_premier_teacher_carousel_slide_one_bullet_4,
            )
        }

    /**
     * Empty, so this plan has no compare bullet points of its own.
     */
    override val compareBulletPoints: List<CompareBulletPoint>
        get() = emptyList()

    /**
     * usersCount is ignored, so every usersCount gets the same list.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // The first row is a bold header with a null icon, and the next five rows use the
        // defaults. The last row sets enabled = false with the disabled type-answer icon, so it
        // shows a feature this plan lacks; the Max plan lists the same title as enabled.
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_feature_everything_start,
                icon = null,
                boldTitle = true
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_polls,
                icon = R.drawable.compare_feature_poll
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_slide_layout,
                icon = R.drawable.compare_feature_slide_layout
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_drop_pin,
                icon = R.drawable.compare_feature_drop_pin
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_game_modes,
                icon = R.drawable.compare_feature_game_mode
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_pre_made_themes,
                icon = 2131231994
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_type_answer,
                icon = R.drawable.compare_feature_type_ans_disabled,
                enabled = false
            )
        )
    }
}
