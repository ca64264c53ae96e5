/*
 * Describes the Premier plan for young-student users as constant resource IDs and builders: logos,
 * headline and subtitle strings, bullet texts, a light-mode background, carousel pages and
 * compare-plans rows. No member keeps state, and each getter or function returns constants or
 * builds new objects on every call, so callers may read members in any order and as often as they
 * like. Carousel pages start as a list of CarouselPage builders, the first made by
 * createMainCarouselPage. carouselItemsToPages from SubscriptionDetailsBase then turns that list
 * and the launch position into the returned CarouselItem list.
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
 * Has no fields and no constructor arguments, so any two instances give the same answers; the
 * carousel helpers used below come from SubscriptionDetailsBase.
 */
class SubscriptionDetailsYoungStudentPremier : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * The Start class returns the same user type, so telling the two plans apart has to go through
     * product, not userType.
     */
    override val userType get() = UserType.YOUNGSTUDENT

    /**
     * Names the product these resources describe; the Start class returns YOUNG_STUDENT_START
     * here.
     */
    override val product get() = Product.YOUNG_STUDENT_PREMIER

    /**
     * Both logo getters return the same drawable, so changing one without the other makes the two
     * logos differ.
     */
    override val productLogo get() = R.drawable.ic_k_premier

    override val comparePlansProductLogo get() = R.drawable.ic_k_premier

    override val productStringId get() = R.string.renvoria_plus_premier

    /**
     * The userCanSeeBasicFeatures argument is never read, so true and false both give the same
     * string.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Always null, so no animation name comes from this class and callers must handle the nullable
     * String.
     */
    override val productLottie: String? get() = null

    /**
     * Points at the same subtitle resource as the Start class, so editing that string changes the
     * text for both plans.
     */
    override val subscriptionSubtitle get() = R.string.young_student_start_plans_subscription_sub_title

    /**
     * The non-null Int type means a headline resource is returned on every read, unlike the
     * nullable upgrade card values below.
     */
    override val headlineOverrideText: Int get() = R.string.young_student_plans_premier_header_override

    /**
     * 0 is never a valid Android resource ID, so passing this value to getString would throw
     * Resources.NotFoundException instead of yielding a title.
     */
    override val profileCardTitle get() = 0

    override val profileCardText get() = R.string.young_student_premier_profile_card_message

    /**
     * Each read builds a new array of four string IDs in display order, so writes into a returned
     * array never reach the next read.
     */
    override val bulletPoints: IntArray get() = intArrayOf(
        R.string.young_student_premier_slide_one_bullet_1,
        R.string.young_student_premier_slide_one_bullet_2,
        R.string.young_student_premier_slide_one_bullet_3,
        R.string.young_student_premier_slide_one_bullet_4
    )

    /**
     * Always null, and so is upgradeCardMessage, so this plan gives no upgrade card text.
     */
    override val upgradeCardTitle: Int? get() = null

    override val upgradeCardMessage: Int? get() = null

    /**
     * Dark mode gets no background from this class, leaving the choice to the caller.
     */
    override fun getBackgroundOverride(isDarkMode: Boolean) =
        if (isDarkMode) null else R.drawable.young_students_pricing_bg

    /**
     * Pages are built in display order and handed as a mutable list, so the base helper can drop
     * or reorder pages before carouselParams.launchPosition picks the first one shown; moving a page here
     * changes which one that index lands on.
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
                R.drawable.illustration_carousel_young_student_premiere,
                R.string.sub_carousel_young_student_premier_boost_your_game
            ),
            CarouselPage(CarouselPage.Type.CREATOR_PRO)
                .drawableId(R.drawable.young_students_feature_question_bank)
                .titleId(R.string.sub_carousel_young_student_premier_make_projects_awesome_title)
                .textId(R.string.sub_carousel_young_student_premier_make_projects_awesome_message),
            CarouselPage(CarouselPage.Type.ADVANCED_STUDY_GOALS, Feature.ADVANCE_STUDY_GOALS)
                .drawableId(R.drawable.young_students_feature_weekly_goals)
                .titleId(R.string.sub_carousel_young_student_premier_ace_exams_title)
                .textId(R.string.sub_carousel_young_student_premier_ace_exams_message),
            CarouselPage(CarouselPage.Type.GAME_REWARDS, Feature.ACCELERATED_REWARD_SYSTEM)
                .drawableId(R.drawable.illustration_sub_game_rewards)
                .titleId(R.string.sub_carousel_young_student_start_game_rewards_title)
                .textId(R.string.sub_carousel_young_student_start_game_rewards_message),
            CarouselPage(CarouselPage.Type.RENLENIA_SOLO_PREMIUM_WORLD, Feature.RENLENIA_SOLO_PREMIUM_WORLD)
                .drawableId(R.drawable.illustration_sub_renlenia_solo)
                .titleId(R.string.sub_carousel_young_student_start_advanced_math_title)
                .textId(R.string.sub_carousel_young_student_start_advanced_math_message),
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .drawableId(R.drawable.young_students_feature_theme_packs)
                .titleId(R.string.sub_carousel_young_student_premier_theme_packs_title)
                .textId(R.string.sub_carousel_young_student_premier_theme_packs_message),
            CarouselPage(CarouselPage.Type.DOUBLE_POINTS)
                .drawableId(R.drawable.young_students_feature_double_points)
                .titleId(R.string.sub_carousel_young_student_premier_double_points_title)
                .textId(R.string.sub_carousel_young_student_premier_double_points_message),
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_START)
                .drawableId(R.drawable.illustration_carousel_young_student_start)
                .titleId(R.string.sub_carousel_young_student_premier_everything_from_start_title)
                .textId(R.string.sub_carousel_young_student_premier_everything_from_start_message)
                .setShowComingSoon(true)
        ).toMutableList(),
            carouselParams.launchPosition
        )

    /**
     * The usersCount argument is not used, so every usersCount gets the same seven rows; all rows
     * keep the default enabled state, unlike the Start list where the last two are disabled.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_everything_start, R.drawable.compare_feature_renvoria, boldTitle = true),
        ComparePlansFeatureItem(R.string.young_student_compare_all_apps, R.drawable.math_games_and_apps),
        ComparePlansFeatureItem(R.string.young_student_compare_all_study_modes, R.drawable.advanced_game_modes_feature_enabled),
        ComparePlansFeatureItem(R.string.young_student_compare_friends, R.drawable.compare_feature_team_mode),
        ComparePlansFeatureItem(R.string.young_student_compare_season_pass, R.drawable.season_pass_feature),
        ComparePlansFeatureItem(R.string.young_student_compare_advanced_question_types, R.drawable.compare_feature_drop_pin),
        ComparePlansFeatureItem(R.string.sub_carousel_school_premier_pre_made_theme_slide_title, R.drawable.compare_theme_feature),
    )

    /**
     * Returns an empty read-only list, so this plan supplies no compare bullet points.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()
}
