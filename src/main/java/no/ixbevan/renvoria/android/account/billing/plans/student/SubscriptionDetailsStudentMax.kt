/*
 * Describes the Student Max plan for student accounts. Constant getters return the plan's user
 * type and product, plus the string, drawable and logo resource ids the subscription screens use.
 * Three methods build the carousel, the compare-plans rows and the dismiss label. getCarousel
 * fills a local list with eleven CarouselPage builders, passes it to addAccessPassFeature, then
 * converts it with carouselItemsToPages. Page contents take the challenge and team mode limits
 * from carouselParams, while the compare rows depend only on isArabic(). Nothing is cached, so
 * every call rebuilds its result.
 */
package no.ixbevan.renvoria.android.account.billing.plans.student

import android.content.Context

import com.renvoria.kids.R

import app.api.isArabic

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
 * Holds no state of its own: every member is an override that returns a fixed resource or builds a
 * fresh list.
 */
class SubscriptionDetailsStudentMax : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    /**
     * Each getter below has a constant body and no backing field, so repeated reads always agree.
     */
    override val userType get() = UserType.STUDENT

    override val product get() = Product.STUDENT_MAX

    override val productStringId get() = R.string.renvoria_plus_max

    override val productLogo get() = R.drawable.ic_logo_max

    /**
     * Null: this plan supplies no Lottie animation, and callers must handle that.
     */
    override val productLottie: String? get() = null

    override val profileCardText get() = R.string.renvoria_plus_student_max_profile_card_message

    override val profileCardTitle get() = R.string.renvoria_plus_student_max_profile_card_title

    override val comparePlansProductLogo get() = R.drawable.ic_logo_max

    override val upgradeCardTitle get() = R.string.sub_upgrade_card_student_max_title

    override val upgradeCardMessage get() = R.string.sub_upgrade_card_student_max_message

    override val subscriptionSubtitle get() = R.string.renvoria_plus_student_plans_subscription_sub_title

    /**
     * Always empty for Student Max; iterating it yields nothing.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() {
        return emptyList()
    }

    /**
     * Four bullet string ids for the first slide. A fresh IntArray is built on every read, so
     * changes a caller makes to it are not seen by later reads.
     */
    override val bulletPoints get() =
            intArrayOf(
                    R.string.sub_carousel_student_max_slide_one_bullet_1,
                    R.string.sub_carousel_student_max_slide_one_bullet_2,
                    R.string.sub_carousel_student_max_slide_one_bullet_3,
                    R.string.sub_carousel_student_max_slide_one_bullet_4
            )

    /**
     * Builds the Student Max carousel. Slide order follows the add order below, and
     * carouselParams.launchPosition indexes into this final list. Inserting a page shifts every later
     * index, including the access pass page at the end.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        // Local list, so each call starts empty and repeated calls never duplicate pages.
        val carouselPages = mutableListOf<CarouselPage>()

        // Page 0 comes from the shared main-page helper, which is fed this plan's challenge limit,
        // illustration and title.
        carouselPages.add(
                createMainCarouselPage(
                        carouselParams.challengeLimit,
                        R.drawable.illustration_sub_master_and_assess_learning,
                        R.string.sub_carousel_student_max_super_charge_your_games_slide_title
                )
        )

        // Page 1: challengeLimit fills both the title and the message arguments, so with a limit
        // of 100 both strings are formatted with 100.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                        .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                        .titleId(R.string.sub_carousel_student_max_player_limit_slide_title)
                        .textArguments(carouselParams.challengeLimit)
                        .textId(R.string.sub_carousel_student_max_player_limit_slide_message)
                        .titleArguments(carouselParams.challengeLimit)
        )

        // Pages 2 and 3 both pass Feature.QUICK_CREATE; they differ only in type, illustration and
        // strings.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.AI_GENERATOR, Feature.QUICK_CREATE)
                        .drawableId(R.drawable.illustration_ai_generator)
                        .titleId(R.string.sub_carousel_student_max_ai_generator_slide_title)
                        .textId(R.string.sub_carousel_student_max_ai_generator_slide_message)
        )

        carouselPages.add(
                CarouselPage(CarouselPage.Type.NOTES_SCANNER, Feature.QUICK_CREATE)
                        .drawableId(R.drawable.illustration_notes_scanner)
                        .titleId(R.string.carousel_page_business_notes_scanner_title)
                        .textId(R.string.carousel_page_business_notes_scanner_text)
        )

        // Page 4 is built from a type only, with no Feature. So are the NEW_CHARACTERS,
        // NEW_GAME_MODE and COURSES pages further down.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.EVERYTHING_FROM_PREMIER)
                        .drawableId(R.drawable.illustration_sub_everything_in_premier_plan)
                        .titleId(R.string.sub_carousel_student_max_everything_from_premier_slide_title)
                        .textId(R.string.sub_carousel_student_max_everything_from_premier_slide_message)
        )

        // Page 5, tied to Feature.SLIDER_BLOCK.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.ELIMINATE_GUESS_WORK, Feature.SLIDER_BLOCK)
                        .drawableId(R.drawable.illustration_sub_eliminate_guess_work)
                        .titleId(R.string.sub_carousel_student_max_eliminate_guess_work_slide_title)
                        .textId(R.string.sub_carousel_student_max_eliminate_guess_work_slide_message)
        )

        // Page 6, tied to Feature.CREATE_STUDY_GROUP.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.CREATE_STUDY_GROUP, Feature.CREATE_STUDY_GROUP)
                        .drawableId(R.drawable.illustration_renvoria_trophy)
                        .titleId(R.string.sub_carousel_student_max_run_study_tournament_slide_title)
                        .textId(R.string.sub_carousel_student_max_run_study_tournament_slide_message)
        )

        // Page 7: only the message receives carouselParams.teamModeLimit as an argument. Unlike
        // the player limit page, this page sets no title arguments.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.TEAM_MODE, Feature.TEAM_MODE_COLLABORATION_LIMIT)
                        .drawableId(R.drawable.illustration_sub_team_collabration_mode)
                        .titleId(R.string.sub_carousel_student_max_custom_team_mode_slide_title)
                        .textId(R.string.sub_carousel_student_max_custom_team_mode_slide_message)
                        .textArguments(carouselParams.teamModeLimit)
        )

        // Pages 8 to 9 and the courses page at 10 carry no Feature.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.NEW_CHARACTERS)
                        .drawableId(R.drawable.illustration_sub_characters)
                        .titleId(R.string.sub_carousel_student_max_personalized_characters_slide_title)
                        .textId(R.string.sub_carousel_student_max_personalized_characters_slide_message)
        )

        carouselPages.add(
                CarouselPage(CarouselPage.Type.NEW_GAME_MODE)
                        .drawableId(R.drawable.illustration_sub_game_modes)
                        .titleId(R.string.sub_carousel_student_max_new_game_mode_slide_title)
                        .textId(R.string.sub_carousel_student_max_new_game_mode_slide_message)
        )

        // Page 10 is the last plan-specific page; the list holds eleven pages after this add.
        carouselPages.add(
                CarouselPage(CarouselPage.Type.COURSES)
                        .drawableId(R.drawable.illustration_personalized_learning)
                        .titleId(R.string.sub_carousel_student_max_personalized_learning_slide_title)
                        .textId(R.string.sub_carousel_student_max_personalized_learning_slide_message)
        )

        // Runs after all eleven plan pages, so if it appends an access pass page, that page lands
        // at index 11.
        addAccessPassFeature(carouselPages, carouselParams)

        // Conversion to CarouselItem happens only here, once the list is final; launchPosition is
        // passed through unchanged.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * Returns the same list for every usersCount. The first row, "everything in premier", uses no
     * icon and the default tint.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // Seven rows, rebuilt on each call. Only the type answer icon varies: when isArabic()
        // returns true the _rtl drawable is used, otherwise the plain one. So the result can
        // differ between calls with the same usersCount, depending on what isArabic() reports.
        return listOf(
                ComparePlansFeatureItem(
                        R.string.compare_feature_everything_premier,
                        null,
                        boldTitle = true
                ),
                ComparePlansFeatureItem(
                        R.string.compare_feature_type_answer,
                        if (isArabic()) R.drawable.creator_add_type_open_ended_rtl else R.drawable.creator_add_type_open_ended
                ),
                ComparePlansFeatureItem(
                        R.string.compare_feature_slider,
                        R.drawable.compare_feature_slider
                ),
                ComparePlansFeatureItem(
                        R.string.compare_feature_brainstorm,
                        R.drawable.compare_feature_brainstorm
                ),
                ComparePlansFeatureItem(
                        R.string.compare_feature_word_cloud,
                        R.drawable.compare_feature_word_cloud
                ),
                ComparePlansFeatureItem(
                        R.string.compare_feature_combined_leaderboard,
                        R.drawable.compare_feature_tournaments
                ),
                ComparePlansFeatureItem(
                        R.string.compare_feature_personalized_learning,
                        R.drawable.compare_feature_personalized_learning
                )
        )
    }

    /**
     * Always returns maybe_later, whatever userCanSeeBasicFeatures is.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }

}
