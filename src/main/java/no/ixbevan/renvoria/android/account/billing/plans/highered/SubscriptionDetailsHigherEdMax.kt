/*
 * Describes the higher-ed Max plan and, unlike the Basic, Bronze and Gold tiers, builds a
 * carousel. getCarousel assembles thirteen CarouselPage builders in a fixed order and feeds the
 * challenge and team mode limits from CarouselParams into their strings. It then lets
 * addAccessPassFeature extend the list and hands the list, with the context, account manager,
 * repository and launch position, to carouselItemsToPages, whose result is returned. The other
 * members are constant getters: string IDs, three bullet points, a seven-row compare list and the
 * Max logo.
 */
package no.ixbevan.renvoria.android.account.billing.plans.highered

import android.content.Context
import app.billing.state.ComparePlansFeatureItem
import com.renvoria.kids.R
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
 * Besides the base class it implements SubscriptionProductGroupDetails, the type whose nested
 * AlsoIncluded class the Gold tier uses.
 */
class SubscriptionDetailsHigherEdMax : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val userType get() = UserType.TEACHER

    override val product get() = Product.HIGHER_ED_MAX

    override val productStringId get() = R.string.renvoria_plus_max

    override val profileCardTitle get() = R.string.renvoria_plus_max_higher_ed_profile_card_title

    override val profileCardText get() = R.string.renvoria_plus_max_higher_ed_profile_card_message

    override val subscriptionSubtitle get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    override val upgradeCardTitle get() = R.string.sub_upgrade_card_higher_ed_max_title

    override val upgradeCardMessage get() = R.string.sub_upgrade_card_higher_ed_max_message

    /**
     * Ignores the flag; the dismiss text is fixed.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Three string IDs whose resource names belong to the first carousel slide, kept in this
     * order.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.sub_renvoria_max_higher_ed_carousel_slide_one_bullet_1,
        R.string.sub_renvoria_max_higher_ed_carousel_slide_one_bullet_2,
        R.string.sub_renvoria_max_higher_ed_carousel_slide_one_bullet_3,
    )

    /**
     * Builds every page fresh on each call; nothing is cached between calls.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> {
        // Collected as CarouselPage values and only turned into CarouselItem objects by
        // carouselItemsToPages at the end, so pages can be added up to that point.
        val carousel: MutableList<CarouselPage> = mutableListOf()

        // The first page comes from the base helper with the challenge limit, an illustration and
        // a title, and leads the list ahead of the twelve pages built inline.
        carousel.add(createMainCarouselPage(carouselParams.challengeLimit, R.drawable.illustration_sub_master_and_assess_learning, R.string.sub_carousel_higer_ed_max_unlock_more_customization_slide_title))

        // The challenge limit fills both the title and the text, so with a challengeLimit of 50
        // both strings are formatted with 50. The page is keyed to
        // Feature.CREATE_CHALLENGE_PLAYER_LIMIT.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .titleId(R.string.sub_carousel_higer_ed_max_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_higer_ed_max_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit),
        )

        // The AI generator page and the notes scanner page after it are both keyed to
        // Feature.QUICK_CREATE.
        carousel.add(
            CarouselPage(CarouselPage.Type.AI_GENERATOR, Feature.QUICK_CREATE)
                .drawableId(R.drawable.illustration_ai_generator)
                .titleId(R.string.sub_carousel_higer_ed_max_ai_generator_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_ai_generator_slide_message),
        )

        // Uses the business notes scanner strings rather than higher-ed ones.
        carousel.add(
            CarouselPage(CarouselPage.Type.NOTES_SCANNER, Feature.QUICK_CREATE)
                .drawableId(R.drawable.illustration_notes_scanner)
                .titleId(R.string.carousel_page_business_notes_scanner_title)
                .textId(R.string.carousel_page_business_notes_scanner_text),
        )

        // Built without a Feature, as is the formative assessment page, so CarouselPage must
        // accept the type alone.
        carousel.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_PREMIER)
                .drawableId(R.drawable.illustration_sub_everything_in_premier_plan)
                .titleId(R.string.sub_carousel_higer_ed_max_everything_from_premier_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_everything_from_premier_slide_message),
        )

        // Each page from here on sets only drawable, title and text IDs, with no format arguments
        // until the team mode page.
        carousel.add(
            CarouselPage(CarouselPage.Type.ELIMINATE_GUESS_WORK, Feature.SLIDER_BLOCK)
                .drawableId(R.drawable.illustration_sub_eliminate_guess_work)
                .titleId(R.string.sub_carousel_higer_ed_max_eliminate_guess_work_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_eliminate_guess_work_slide_message),
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.WORD_CLOUD, Feature.WORDCLOUD_BLOCK)
                .drawableId(R.drawable.illustration_word_cloud_bs)
                .titleId(R.string.sub_carousel_higer_ed_max_give_voice_to_student_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_give_student_voice_slide_message),
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.PLAYERID, Feature.PLAYER_IDENTIFIER)
                .drawableId(R.drawable.illustration_sub_playerid)
                .titleId(R.string.sub_carousel_higer_ed_max_player_id_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_player_id_slide_message),
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_DEADLINE, Feature.CHALLENGE_DURATION_DAYS)
                .drawableId(R.drawable.illustration_endless_challenge)
                .titleId(R.string.sub_carousel_higer_ed_max_assign_renvoria_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_assign_renvoria_slide_message),
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.CUSTOM_THEME, Feature.CUSTOM_THEMING)
                .drawableId(R.drawable.illustration_sub_custom_theme)
                .titleId(R.string.sub_carousel_higer_ed_max_custom_theme_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_custom_theme_slide_message),
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.FORMATIVE_ASSESSMENT)
                .drawableId(R.drawable.illustration_sub_formative_assesment)
                .titleId(R.string.sub_carousel_higer_ed_max_formative_assessment_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_formative_assessment_slide_message),
        )

        carousel.add(
            CarouselPage(CarouselPage.Type.STUDENT_PASS, Feature.STUDENT_PASS)
                .drawableId(R.drawable.illustration_sub_student_pass)
                .titleId(R.string.sub_carousel_higer_ed_max_student_pass_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_student_pass_slide_message),
        )

        // Only the message text is formatted, with teamModeLimit; the title takes no arguments.
        carousel.add(
            CarouselPage(CarouselPage.Type.TEAM_MODE, Feature.TEAM_MODE_COLLABORATION_LIMIT)
                .drawableId(R.drawable.illustration_sub_team_collabration_mode)
                .titleId(R.string.sub_carousel_higer_ed_max_team_mode_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_team_mode_slide_message)
                .textArguments(carouselParams.teamModeLimit),
        )

        // Gets the list after the thirteen fixed pages, so whatever it appends follows the team
        // mode page; it also receives carouselParams.
        addAccessPassFeature(carousel, carouselParams)

        // Context, accountManager and subscriptionRepository are used only here; launchPosition is
        // passed through with the built pages.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carousel,
            carouselParams.launchPosition,
        )
    }

    /**
     * Empty; the compare view for Max is filled by getCompareFeatureList.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()

    /**
     * The usersCount argument is ignored. The first item has no icon and is highlighted as the summary
     * row. The others use R drawable references, unlike the raw IDs in the other tiers.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(
            R.string.compare_feature_everything_premier,
            null,
            boldTitle = true,
        ),
        ComparePlansFeatureItem(
            R.string.compare_feature_student_passes,
            R.drawable.compare_feature_student_pass,
        ),
        ComparePlansFeatureItem(
            R.string.compare_feature_take_attendance_with_player_id,
            R.drawable.compare_feature_playerid,
        ),
        ComparePlansFeatureItem(
            R.string.compare_feature_brainstorm,
            R.drawable.compare_feature_brainstorm,
        ),
        ComparePlansFeatureItem(
            R.string.compare_feature_slider,
            R.drawable.compare_feature_slider,
        ),
        ComparePlansFeatureItem(
            R.string.compare_feature_type_answer,
            R.drawable.creator_add_type_open_ended,
        ),
        ComparePlansFeatureItem(
            R.string.compare_feature_word_cloud,
            R.drawable.compare_feature_word_cloud,
        ),
    )

    /**
     * The product logo and the compare plans logo are the same Max drawable.
     */
    override val productLogo get() = R.drawable.ic_logo_max
    override val comparePlansProductLogo: Int get() = R.drawable.ic_logo_max
    /**
     * Declared String? rather than the Nothing? used by the other tiers, yet it still returns
     * null.
     */
    override val productLottie: String? get() = null
}
