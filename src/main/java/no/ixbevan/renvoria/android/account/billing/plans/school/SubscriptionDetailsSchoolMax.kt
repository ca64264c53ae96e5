/*
 * Describes the Max school plan for teachers: a carousel of sales pages, plus resource ids for
 * cards, logos, bullets and compare-plans rows. getCarousel fills a local list with CarouselPage
 * builders, lets the inherited addAccessPassFeature append to it, and passes the list and the
 * launch position to the inherited carouselItemsToPages, which returns the displayed CarouselItem
 * list. Every other member is a getter or method that returns fixed values. The class keeps no
 * state, so calls can come in any order and repeat freely.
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

class SubscriptionDetailsSchoolMax : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * A new list is built on every call, so calling it again does not stack up duplicate pages.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        val carousel = mutableListOf<CarouselPage>()

        // The main page comes first, and its text gets challengeLimit as its argument. With the
        // eleven fixed pages below, it is entry one of eleven before the access pass step.
        carousel.add(
            createMainCarouselPage(
                textArgument = carouselParams.challengeLimit,
                drawableId = R.drawable.illustration_sub_master_and_assess_learning,
                titleId = R.string.sub_carousel_school_max_master_and_assess_slide_title
            )
        )

        // Title and text both take carouselParams.challengeLimit as their format argument, so both strings
        // need a placeholder for it; the call order of the builder methods does not matter here.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .titleId(R.string.sub_carousel_school_max_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_school_max_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )

        // This page and the notes scanner page below both carry Feature.QUICK_CREATE, so two pages
        // share one feature.
        carousel.add(
            CarouselPage(CarouselPage.Type.AI_GENERATOR, Feature.QUICK_CREATE)
                .drawableId(R.drawable.illustration_ai_generator)
                .titleId(R.string.sub_carousel_school_max_ai_generator_slide_title)
                .textId(R.string.sub_carousel_school_max_ai_generator_slide_message)
        )

        // The title and text ids reuse the business notes scanner strings, not school_max ones.
        // Editing those strings also changes whatever else uses them.
        carousel.add(
            CarouselPage(CarouselPage.Type.NOTES_SCANNER, Feature.QUICK_CREATE)
                .drawableId(R.drawable.illustration_notes_scanner)
                .titleId(R.string.carousel_page_business_notes_scanner_title)
                .textId(R.string.carousel_page_business_notes_scanner_text)
        )

        // This page is built with no Feature, unlike most of the pages around it. The formative
        // assessment page below is the same.
        carousel.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_PREMIER)
                .drawableId(R.drawable.illustration_sub_everything_in_premier_plan)
                .titleId(R.string.sub_carousel_school_max_everything_from_premier_slide_title)
                .textId(R.string.sub_carousel_school_max_everything_from_premier_slide_message)
        )

        // Tied to Feature.SLIDER_BLOCK, which matches the slider row in getCompareFeatureList.
        carousel.add(
            CarouselPage(CarouselPage.Type.ELIMINATE_GUESS_WORK, Feature.SLIDER_BLOCK)
                .drawableId(R.drawable.illustration_sub_eliminate_guess_work)
                .titleId(R.string.sub_carousel_school_max_eliminate_guess_work_slide_title)
                .textId(R.string.sub_carousel_school_max_eliminate_guess_work_slide_message)
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_DEADLINE, Feature.CHALLENGE_DURATION_DAYS)
                .drawableId(R.drawable.illustration_endless_challenge)
                .titleId(R.string.sub_carousel_school_max_assign_renvoria_slide_title)
                .textId(R.string.sub_carousel_school_max_assign_renvoria_slide_message)
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.CUSTOM_THEME, Feature.CUSTOM_THEMING)
                .drawableId(R.drawable.illustration_sub_custom_theme)
                .titleId(R.string.sub_carousel_school_max_custom_theme_slide_title)
                .textId(R.string.sub_carousel_school_max_custome_theme_slide_message)
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.FORMATIVE_ASSESSMENT)
                .drawableId(R.drawable.illustration_sub_formative_assesment)
                .titleId(R.string.sub_carousel_school_max_formative_assesment_slide_title)
                .textId(R.string.sub_carousel_school_max_formative_assessment_slide_message)
        )

        // Tied to Feature.STUDENT_PASS, which matches the student passes row in the compare list.
        carousel.add(
            CarouselPage(CarouselPage.Type.STUDENT_PASS, Feature.STUDENT_PASS)
                .drawableId(R.drawable.illustration_sub_student_pass)
                .titleId(R.string.sub_carousel_school_max_student_pass_slide_title)
                .textId(R.string.sub_carousel_school_max_student_pass_slide_message)
        )

        // Only the text gets carouselParams.teamModeLimit as an argument; the title takes no argument.
        carousel.add(
            CarouselPage(CarouselPage.Type.TEAM_MODE, Feature.TEAM_MODE_COLLABORATION_LIMIT)
                .drawableId(R.drawable.illustration_sub_team_collabration_mode)
                .titleId(R.string.sub_carousel_school_max_team_mode_slide_title)
                .textId(R.string.sub_carousel_school_max_team_mode_slide_message)
                .textArguments(carouselParams.teamModeLimit)
        )

        // addAccessPassFeature gets the list after all eleven fixed pages, so anything it adds
        // comes after the team mode page.
        addAccessPassFeature(carousel, carouselParams)

        // carouselParams.launchPosition indexes this list in insertion order, so reordering or inserting a
        // page above changes which page a given position opens on.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carousel,
            carouselParams.launchPosition
        )
    }

    /**
     * This teacher subtitle is the same one the Premier and Silver plans return.
     */
    override val subscriptionSubtitle: Int?
        get() = R.string.renvoria_plus_teacher_plan_subscription_sub_title

    override val profileCardText: Int
        get() = R.string.renvoria_plus_max_teacher_profile_card_message

    override val productLogo: Int
        get() = R.drawable.ic_logo_max

    /**
     * This plan gives no Lottie asset name; it only supplies the static productLogo drawable.
     */
    override val productLottie: String?
        get() = null

    override val productStringId: Int
        get() = R.string.renvoria_plus_max

    override val upgradeCardMessage: Int?
        get() = R.string.sub_upgrade_card_school_max_message

    override val upgradeCardTitle: Int?
        get() = R.string.sub_upgrade_card_school_max_title

    override val profileCardTitle: Int
        get() = R.string.renvoria_plus_max_teacher_profile_card_title

    /**
     * userCanSeeBasicFeatures is not read, so the dismiss text is maybe_later in every case.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    /**
     * Links this details object to Product.SCHOOL_MAX and, through userType, to teacher accounts.
     */
    override val product: Product
        get() = Product.SCHOOL_MAX

    override val userType: UserType
        get() = UserType.TEACHER

    /**
     * The compare-plans logo is the same drawable as productLogo.
     */
    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_logo_max

    override val bulletPoints: IntArray
        get() {
            // Returns a new array of four bullet ids on every read, so changing the array a caller
            // gets does not touch later reads.
            return intArrayOf(
                R.string.sub_renvoria_max_teacher_carousel_slide_one_bullet_1,
                R.string.sub_renvoria_max_teacher_carousel_slide_one_bullet_2,
                R.string.sub_renvoria_max_teacher_carousel_slide_one_bullet_3,
                R.string.sub_renvoria_max_teacher_carousel_slide_one_bullet_4,
            )
        }

    /**
     * Returns no compare bullets. Compare content comes from getCompareFeatureList instead.
     */
    override val compareBulletPoints: List<CompareBulletPoint>
        get() = emptyList()

    /**
     * The usersCount argument is not read, so every usersCount gets the same seven rows in this order.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // The first row has boldTitle and a null icon, so it is a bold header for "everything in
        // Premier". The other six rows use the defaults for boldTitle and enabled, and none of
        // them is marked disabled.
        return listOf(
            ComparePlansFeatureItem(
                title = R.string.compare_feature_everything_premier,
                icon = null,
                boldTitle = true
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_student_passes,
                icon = R.drawable.compare_feature_student_pass
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_slider,
                icon = R.drawable.compare_feature_slider
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_10_team_mode,
                icon = R.drawable.compare_feature_team_mode
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_custom_themeing,
                icon = 2131231994
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_combined_reports,
                icon = R.drawable.compare_feature_tournaments
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_type_answer,
                icon = R.drawable.creator_add_type_open_ended
            )
        )
    }
}
