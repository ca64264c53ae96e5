/*
 * Describes the student Premier plan for the billing screens as fixed resource IDs: its name,
 * logo, carousel bullets, comparison rows, profile card and upgrade card text. Every member is a
 * getter or function that computes its value on each call, so the class holds no state and
 * instances are interchangeable. The only real logic is getCarousel. It builds an ordered list of
 * nine plan pages and lets addAccessPassFeature append to that list. It then hands the result,
 * with the launch position, to carouselItemsToPages, which produces the items shown.
 */
package no.ixbevan.renvoria.android.account.billing.plans.student

import android.content.Context

import com.renvoria.kids.R

import java.util.ArrayList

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

class SubscriptionDetailsStudentPremier : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val userType get() = UserType.STUDENT

    override val product get() = Product.STUDENT_PREMIER

    override val productStringId get() = R.string.renvoria_plus_premier

    override val productLogo get() = R.drawable.ic_logo_premier

    /**
     * Declared nullable and set to null, so this plan names no animation and any reader of the
     * property must handle the absent value.
     */
    override val productLottie: String? get() = null

    /**
     * A new IntArray is built on every read; it holds four string IDs in slide order, so adding a
     * bullet means adding a matching string resource.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.sub_carousel_student_premier_slide_one_bullet_1,
        R.string.sub_carousel_student_premier_slide_one_bullet_2,
        R.string.sub_carousel_student_premier_slide_one_bullet_3,
        R.string.sub_carousel_student_premier_slide_one_bullet_4
    )

    /**
     * Returns the same subtitle ID as the Start student plan, so editing that string changes both
     * plans.
     */
    override val subscriptionSubtitle get() = R.string.renvoria_plus_student_plans_subscription_sub_title

    /**
     * The first row is a heading linking to the lower plan rather than a feature; the last row is
     * shown disabled because this plan lacks it. The usersCount argument is not used, so every
     * usersCount gets the same list.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(title = R.string.compare_feature_everything_start, icon = null, boldTitle = true),
        ComparePlansFeatureItem(title = R.string.compare_feature_poll, icon = R.drawable.compare_feature_poll),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_advance_study_modes,
            icon = R.drawable.compare_feature_advance_study_mode
        ),
        ComparePlansFeatureItem(title = R.string.compare_feature_drop_pin, icon = R.drawable.compare_feature_drop_pin),
        ComparePlansFeatureItem(title = R.string.compare_feature_slide_layout, icon = R.drawable.compare_feature_slide_layout),
        ComparePlansFeatureItem(title = R.string.compare_feature_game_modes, icon = R.drawable.compare_feature_game_mode),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_type_answer,
            icon = R.drawable.compare_feature_type_ans_disabled,
            enabled = false
        )
    )

    /**
     * Returns an empty list; this plan's comparison content is carried by the rows of
     * getCompareFeatureList instead.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()

    /**
     * Uses the same drawable as productLogo, so the two logos only diverge if one of these getters
     * is changed.
     */
    override val comparePlansProductLogo get() = R.drawable.ic_logo_premier

    override val profileCardTitle get() = R.string.renvoria_plus_student_premier_profile_card_title

    override val profileCardText get() = R.string.renvoria_plus_student_premier_profile_card_message

    /**
     * The dismiss label is the same whether or not the user can see basic features.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * The page list has nine plan pages, in this order: main, player limit, slide layouts,
     * everything from start, study group, question types, themes, characters and game modes.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Built fresh on each call and kept mutable because addAccessPassFeature appends to it
        // after the plan pages are added.
        val carouselPages = ArrayList<CarouselPage>()
        // The main page also receives challengeLimit, so the player limit appears before the
        // dedicated limit page does.
        carouselPages.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                drawableId = R.drawable.illustration_carousel_student_premier,
                titleId = R.string.sub_carousel_student_premier_super_charge_your_games_slide_title
            )
        )
        // challengeLimit feeds both the title and the text arguments, so both string resources
        // must accept that format argument.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .titleId(R.string.sub_carousel_student_premier_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_student_premier_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )
        // This page is tied to Feature.SLIDE_BLOCK_LAYOUTS, while the everything-from-start, study
        // group, characters and game mode pages pass no Feature.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.SLIDE_LAYOUTS, Feature.SLIDE_BLOCK_LAYOUTS)
                .drawableId(R.drawable.illustration_sub_interactive_lessons)
                .titleId(R.string.sub_carousel_student_premier_interactive_presentation_slide_title)
                .textId(R.string.sub_carousel_student_premier_interactive_presentation_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_START)
                .drawableId(R.drawable.illustration_sub_everything_in_start_plan)
                .titleId(R.string.sub_carousel_student_premier_everything_from_start_slide_title)
                .textId(R.string.sub_carousel_student_premier_everything_from_start_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATE_STUDY_GROUP)
                .drawableId(R.drawable.illustration_carousel_study_modes)
                .titleId(R.string.sub_carousel_student_premier_advanced_study_mode_slide_title)
                .textId(R.string.sub_carousel_student_premier_advanced_study_mode_slide_message)
        )
        // Pairs the CREATOR_PRO type with Feature.MORE_THAN_FOUR_ANSWER, the same pairing the
        // Start plan uses, but with Premier-specific title and text.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
                .drawableId(R.drawable.illustration_sub_quiz_questions)
                .titleId(R.string.sub_carousel_student_premier_advanced_question_type_slide_title)
                .textId(R.string.sub_carousel_student_premier_advanced_question_type_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .drawableId(R.drawable.illustration_carousel_student_custom_theme)
                .titleId(R.string.sub_carousel_student_premier_theming_customization_slide_title)
                .textId(R.string.sub_carousel_student_premier_theming_customization_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.NEW_CHARACTERS)
                .drawableId(R.drawable.illustration_sub_characters)
                .titleId(R.string.sub_carousel_student_premier_customize_character_slide_title)
                .textId(R.string.sub_carousel_student_premier_customize_character_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.NEW_GAME_MODE)
                .drawableId(R.drawable.illustration_sub_game_modes)
                .titleId(R.string.sub_carousel_student_premier_new_game_mode_slide_title)
                .textId(R.string.sub_carousel_student_premier_new_game_mode_slide_message)
        )
        // Access-pass content is appended after every plan page, so it always follows the page
        // list built above, whatever carouselParams hold.
        addAccessPassFeature(carouselPages, carouselParams)

        // The launch position from carouselParams is passed with the finished list, so adding, removing or
        // reordering pages above shifts which page that position lands on.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * Declared as nullable Int, but this plan always returns a string ID, so the upgrade card has
     * a title here.
     */
    override val upgradeCardTitle: Int? get() {
        return R.string.sub_upgrade_card_student_premier_title
    }

    /**
     * Like the title, it is never null for this plan.
     */
    override val upgradeCardMessage: Int? get() {
        return R.string.sub_upgrade_card_student_premier_message
    }
}
