/*
 * Describes the Start plan for young-student users with constant resource IDs and builders for
 * logos, strings, three bullet texts, a light-mode background, six carousel pages and seven
 * compare rows. Members hold no state and return constants or fresh objects on each call, so they
 * can be read in any order. Carousel pages are listed in display order, headed by the page from
 * createMainCarouselPage. They go with the launch position to carouselItemsToPages from
 * SubscriptionDetailsBase, which returns the CarouselItem list. Compare rows are plain
 * ComparePlansFeatureItem values, two of them created with enabled = false.
 */
package no.ixbevan.renvoria.android.account.billing.plans.youngstudent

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

/**
 * Has no fields and no constructor arguments, just like the Premier class, so any instance answers
 * the same way.
 */
class SubscriptionDetailsYoungStudentStart : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * Same value as in the Premier class; product is the member that separates the two plans.
     */
    override val userType get() = UserType.YOUNGSTUDENT

    /**
     * Names the product these resources describe; the Premier class returns YOUNG_STUDENT_PREMIER
     * here.
     */
    override val product get() = Product.YOUNG_STUDENT_START

    /**
     * Shares its drawable with comparePlansProductLogo, so both must change together to keep one
     * logo.
     */
    override val productLogo get() = R.drawable.ic_k_start

    override val comparePlansProductLogo get() = R.drawable.ic_k_start

    override val productStringId get() = R.string.renvoria_plus_start

    /**
     * The userCanSeeBasicFeatures flag is not read, so every call returns the same string.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Always null, so callers reading this nullable String get no animation name for this plan.
     */
    override val productLottie: String? get() = null

    /**
     * Same resource as the Premier subtitle, so a text change here also shows on the Premier plan.
     */
    override val subscriptionSubtitle get() = R.string.young_student_start_plans_subscription_sub_title

    /**
     * Non-null, so a headline resource is always given; the Premier class points at its own header
     * string.
     */
    override val headlineOverrideText: Int get() = R.string.young_student_plans_start_header_override

    /**
     * Returns 0, which is never a valid Android resource ID, so resolving it with getString would
     * throw rather than give a title.
     */
    override val profileCardTitle get() = 0

    override val profileCardText get() = R.string.young_student_start_profile_card_message

    /**
     * A new array of three string IDs is built on each read; index order is the order the bullets
     * are listed in.
     */
    override val bulletPoints: IntArray get() = intArrayOf(
        R.string.young_student_start_slide_one_bullet_1,
        R.string.young_student_start_slide_one_bullet_2,
        R.string.young_student_start_slide_one_bullet_3
    )

    /**
     * Both upgrade card values are always null here, as they are in the Premier class.
     */
    override val upgradeCardTitle: Int? get() = null

    override val upgradeCardMessage: Int? get() = null

    /**
     * No background in dark mode; otherwise the shared young-student pricing
     * background is used.
     */
    override fun getBackgroundOverride(isDarkMode: Boolean) =
        if (isDarkMode) null else R.drawable.young_students_pricing_bg

    /**
     * The first page comes from createMainCarouselPage with the challenge limit, and the rest
     * follow in display order; carouselParams.launchPosition indexes into this order after the base helper
     * has processed the list.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> =
        carouselItemsToPages(context, accountManager, subscriptionRepository, listOf(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_carousel_young_student_start,
                R.string.sub_carousel_young_student_start_level_up_your_game
            ),
            CarouselPage(CarouselPage.Type.GAME_REWARDS, Feature.ACCELERATED_REWARD_SYSTEM)
                .drawableId(R.drawable.illustration_sub_game_rewards)
                .titleId(R.string.sub_carousel_young_student_start_game_rewards_title)
                .textId(R.string.sub_carousel_young_student_start_game_rewards_message),
            CarouselPage(CarouselPage.Type.NEW_GAME_MODE, Feature.NEW_LIVE_GAME_MODES)
                .drawableId(R.drawable.illustration_sub_game_modes)
                .titleId(R.string.sub_carousel_young_student_start_take_classroom_fun_home_title)
                .textId(R.string.sub_carousel_young_student_start_take_classroom_fun_home_message),
            CarouselPage(CarouselPage.Type.RENLENIA_SOLO_PREMIUM_WORLD, Feature.RENLENIA_SOLO_PREMIUM_WORLD)
                .drawableId(R.drawable.illustration_sub_renlenia_solo)
                .titleId(R.string.sub_carousel_young_student_start_advanced_math_title)
                .textId(R.string.sub_carousel_young_student_start_advanced_math_message),
            CarouselPage(CarouselPage.Type.FAMILY_APPS, Feature.ACCESS_TO_CHESS)
                .drawableId(R.drawable.illustration_sub_chess)
                .titleId(R.string.sub_carousel_young_student_start_chess_title)
                .textId(R.string.sub_carousel_young_student_start_chess_message),
            CarouselPage(CarouselPage.Type.SKINS, Feature.SKIN_PACKS)
                .drawableId(R.drawable.illustration_sub_skins)
                .titleId(R.string.sub_carousel_young_student_start_skins_title)
                .textId(R.string.sub_carousel_young_student_start_skins_message)
        ).toMutableList(),
            carouselParams.launchPosition
        )

    /**
     * The usersCount is ignored, so the same rows appear for every usersCount; the last two rows are marked
     * disabled with greyed-out icons, showing Premier-only features the Start plan lacks.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_everything_basic, R.drawable.compare_feature_renvoria, boldTitle = true),
        ComparePlansFeatureItem(R.string.young_student_compare_all_apps, R.drawable.math_games_and_apps),
        ComparePlansFeatureItem(R.string.young_student_compare_all_study_modes, R.drawable.advanced_game_modes_feature_enabled),
        ComparePlansFeatureItem(R.string.young_student_compare_friends, R.drawable.compare_feature_team_mode),
        ComparePlansFeatureItem(R.string.young_student_compare_season_pass, R.drawable.season_pass_feature),
        ComparePlansFeatureItem(R.string.young_student_compare_advanced_question_types, R.drawable.drop_pin_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.sub_carousel_school_premier_pre_made_theme_slide_title, R.drawable.compare_theme_feature_disabled, enabled = false),
    )

    /**
     * An empty read-only list, so no compare bullet points come from the Start plan.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()
}
