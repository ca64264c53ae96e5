/*
 * Describes the Personal Premier plan with the same members as the Max plan but different
 * resources. getCarousel adds eight fixed CarouselPage builders in slide order, starting with the
 * base class's main page, and then runs the base helpers for the access pass and for conversion
 * into CarouselItems. getCompareFeatureList returns one immutable list of seven rows. Only the
 * carousel depends on its inputs: challengeLimit fills the player-limit texts, and launchPosition
 * is passed on. Everything else is constant resource ids.
 */
package no.ixbevan.renvoria.android.account.billing.plans.personal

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

class SubscriptionDetailsPersonalPremier : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val userType = UserType.SOCIAL
    /**
     * The Product value ties these resources to the PERSONAL_PREMIER product, while userType is
     * shared with the other personal plans.
     */
    override val product = Product.PERSONAL_PREMIER

    override val upgradeCardTitle: Int? = R.string.sub_upgrade_card_personal_premier_title
    override val upgradeCardMessage: Int? = R.string.sub_upgrade_card_personal_premier_message

    override val productLogo: Int = R.drawable.ic_logo_premier
    /**
     * There is no Lottie animation for Premier, so consumers get null here.
     */
    override val productLottie: String? = null
    override val productStringId: Int = R.string.renvoria_plus_premier
    override val profileCardTitle: Int = R.string.renvoria_plus_personal_premier_profile_card_title
    override val profileCardText: Int = R.string.renvoria_plus_personal_premier_profile_card_message

    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        val carouselPages = mutableListOf<CarouselPage>()
        // The base helper builds the first slide from challengeLimit, the Premier illustration and
        // the title string.
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit, R.drawable.illustration_carousel_personal_premier, R.string.sub_carousel_personal_premier_super_charge_your_games_slide_title))
        // challengeLimit is given to both the title and the text. For example, a limit of 50 is
        // formatted into both strings on this slide.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .titleId(R.string.sub_carousel_personal_premier_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_personal_premier_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
                .drawableId(R.drawable.illustration_sub_quiz_questions)
                .titleId(R.string.sub_carousel_personal_premier_advance_quiz_slide_title)
                .textId(R.string.sub_carousel_personal_premier_advance_quiz_slide_message)
        )
        // This page, like the new game mode and new characters pages below, passes no Feature, so
        // it is not tied to any feature.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_START)
                .drawableId(R.drawable.illustration_sub_everything_in_start_plan)
                .titleId(R.string.sub_carousel_personal_premier_everything_from_start_slide_title)
                .textId(R.string.sub_carousel_personal_premier_everything_from_start_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.NEW_GAME_MODE)
                .drawableId(R.drawable.illustration_sub_game_modes)
                .titleId(R.string.sub_carousel_personal_premier_new_game_mode_slide_title)
                .textId(R.string.sub_carousel_personal_premier_new_game_mode_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.NEW_CHARACTERS)
                .drawableId(R.drawable.illustration_sub_characters)
                .titleId(R.string.sub_carousel_personal_premier_customize_character_slide_title)
                .textId(R.string.sub_carousel_personal_premier_customize_character_slide_message)
        )
        // THEME_PACKS is the Feature tied to the pre-made themes page.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .drawableId(R.drawable.illustration_sub_pre_made_themes)
                .titleId(R.string.sub_carousel_personal_premier_pre_made_theme_slide_title)
                .textId(R.string.sub_carousel_personal_premier_pre_made_theme_slide_message)
        )


        // The family apps page is tied to ACCESS_TO_ALGEBRA12 here, while the Max version ties it
        // to RENVORIA_KIDS.
        val askForFeatureLockedAccessToAlgebra12 = Feature.ACCESS_TO_ALGEBRA12
        carouselPages.add(
            CarouselPage(CarouselPage.Type.FAMILY_APPS, askForFeatureLockedAccessToAlgebra12)
                .drawableId(R.drawable.illustration_carousel_renvoria_kids)
                .titleId(R.string.sub_carousel_personal_premier_renvoria_kids_slide_title)
                .textId(R.string.sub_carousel_personal_premier_renvoria_kids_slide_message)
        )
        // The access pass page goes last, after all fixed pages, so carouselParams.launchPosition indexes
        // into this final list.
        addAccessPassFeature(carouselPages, carouselParams)
        // The base class converts the pages using the context, the account manager and the
        // repository, and launchPosition is passed on unchanged.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * There are four first-slide bullet strings, held in a fixed order just as in the Max plan.
     */
    override val bulletPoints: IntArray = intArrayOf(
        R.string.sub_carousel_personal_premier_slide_one_bullet_1,
        R.string.sub_carousel_personal_premier_slide_one_bullet_2,
        R.string.sub_carousel_personal_premier_slide_one_bullet_3,
        R.string.sub_carousel_personal_premier_slide_one_bullet_4)

    /**
     * The argument is ignored, so maybe_later is always returned.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later
    
    override val comparePlansProductLogo: Int? = R.drawable.ic_logo_premier
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_personal_plans_subscription_sub_title

    /**
     * Premier has no compare bullet points, so an empty list is returned every time.
     */
    override val compareBulletPoints: List<CompareBulletPoint> = emptyList()

    /**
     * usersCount is not used. The first row is the "everything in Start" summary, with no icon,
     * marked as also included.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_everything_start, null, boldTitle = true),
        ComparePlansFeatureItem(R.string.compare_feature_poll, R.drawable.compare_feature_poll),
        ComparePlansFeatureItem(R.string.compare_feature_drop_pin, R.drawable.compare_feature_drop_pin),
        ComparePlansFeatureItem(R.string.compare_feature_slide_layout, R.drawable.compare_feature_slide_layout),
        ComparePlansFeatureItem(R.string.compare_feature_game_modes, R.drawable.compare_feature_game_mode),
        ComparePlansFeatureItem(R.string.compare_feature_pre_made_themes, R.drawable.compare_feature_theming),
        ComparePlansFeatureItem(R.string.compare_feature_type_answer, R.drawable.compare_feature_type_ans_disabled, enabled = true)
    )
}
