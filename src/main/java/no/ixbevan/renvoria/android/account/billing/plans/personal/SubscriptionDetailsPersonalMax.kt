/*
 * Describes the Personal Max plan for the subscription screens as fixed Android resource ids:
 * logo, names, upgrade and profile card texts, slide-one bullet points, an upsell carousel and the
 * compare-plans rows. getCarousel is the only part that depends on its inputs. It fills a list
 * with CarouselPage builders in display order, lets the base class's addAccessPassFeature see that
 * list, and then hands the list to the base class's carouselItemsToPages together with the launch
 * position. getCompareFeatureList builds its rows from constants, apart from one icon that depends
 * on the current language, and the properties hold no state between calls.
 */
package no.ixbevan.renvoria.android.account.billing.plans.personal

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

class SubscriptionDetailsPersonalMax : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * SOCIAL is the user type for all three personal plans defined here: Max, Premier and Silver.
     */
    override val userType = UserType.SOCIAL
    override val product = Product.PERSONAL_MAX

    override val upgradeCardTitle: Int? = R.string.sub_upgrade_card_personal_max_title
    override val upgradeCardMessage: Int? = R.string.sub_upgrade_card_personal_max_message

    override val productLogo: Int = R.drawable.ic_logo_max
    /**
     * This plan has no Lottie animation name, so any reader of productLottie must handle null.
     */
    override val productLottie: String? = null
    override val productStringId: Int = R.string.renvoria_plus_max
    override val profileCardTitle: Int = R.string.renvoria_plus_personal_max_profile_card_title
    override val profileCardText: Int = R.string.renvoria_plus_personal_max_profile_card_message


    /**
     * Each page is built by chaining setters on a CarouselPage. The optional second constructor
     * argument ties the page to a Feature, and pages such as EVERYTHING_FROM_PREMIER are built
     * without one. The pages are added in slide order: the main page, then the player limit page,
     * then the feature pages in the order written, with drop pin last among the fixed pages.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        val carouselPages = mutableListOf<CarouselPage>()
        // The main page comes from the base helper, which receives challengeLimit along with this
        // plan's illustration and title. It is always the first slide.
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit, R.drawable.illustration_carousel_personal_max, R.string.sub_carousel_personal_max_super_charge_your_games_slide_title))
        // challengeLimit is passed as both the title and the text argument, so both strings can
        // show it. For example, with a limit of 100, both the title and the message are formatted
        // with 100.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .titleId(R.string.sub_carousel_personal_max_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_personal_max_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )
        // The AI generator page and the notes scanner page both use this one Feature, so changing
        // it here changes both pages.
        val askForFeatureLockedMGTLFeature = Feature.QUICK_CREATE
        carouselPages.add(
            CarouselPage(CarouselPage.Type.AI_GENERATOR, askForFeatureLockedMGTLFeature)
                .drawableId(R.drawable.illustration_ai_generator)
                .titleId(R.string.sub_carousel_personal_max_ai_generator_slide_title)
                .textId(R.string.sub_carousel_higer_ed_max_ai_generator_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.NOTES_SCANNER, askForFeatureLockedMGTLFeature)
                .drawableId(R.drawable.illustration_notes_scanner)
                .titleId(R.string.carousel_page_business_notes_scanner_title)
                .textId(R.string.carousel_page_business_notes_scanner_text)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_PREMIER)
                .drawableId(R.drawable.illustration_sub_everything_in_premier_plan)
                .titleId(R.string.sub_carousel_personal_max_everything_from_premier_slide_title)
                .textId(R.string.sub_carousel_personal_max_everything_from_premier_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
                .drawableId(R.drawable.illustration_sub_quiz_questions)
                .titleId(R.string.sub_carousel_personal_max_advance_quiz_slide_title)
                .textId(R.string.sub_carousel_personal_max_advance_quiz_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.ELIMINATE_GUESS_WORK, Feature.SLIDER_BLOCK)
                .drawableId(R.drawable.illustration_sub_eliminate_guess_work)
                .titleId(R.string.sub_carousel_personal_max_eliminate_guess_work_slide_title)
                .textId(R.string.sub_carousel_personal_max_eliminate_guess_work_slide_message)
        )
        // The TEAM_MODE page is tied to the collaboration limit Feature held in this local.
        val askForFeatureLockedCollaboration3 = Feature.TEAM_MODE_COLLABORATION_LIMIT
        carouselPages.add(
            CarouselPage(CarouselPage.Type.TEAM_MODE, askForFeatureLockedCollaboration3)
                .drawableId(R.drawable.illustration_carousel_players_and_teams)
                .titleId(R.string.sub_carousel_personal_max_customization_slide_title)
                .textId(R.string.sub_carousel_personal_max_customization_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATE_STUDY_GROUP, Feature.CREATE_STUDY_GROUP)
                .drawableId(R.drawable.illustration_renvoria_trophy)
                .titleId(R.string.sub_carousel_personal_max_leaderboard_slide_title)
                .textId(R.string.sub_carousel_personal_max_leaderboard_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.FAMILY_APPS, Feature.RENVORIA_KIDS)
                .drawableId(R.drawable.illustration_carousel_renvoria_kids)
                .titleId(R.string.sub_carousel_personal_max_renvoria_kids_slide_title)
                .textId(R.string.sub_carousel_personal_max_renvoria_kids_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.GATHER_OPINION, Feature.DROP_PIN_BLOCK)
                .drawableId(R.drawable.illustration_carousel_drop_pin_on_image)
                .titleId(R.string.sub_carousel_personal_max_drop_pin_slide_title)
                .textId(R.string.sub_carousel_personal_max_drop_pin_slide_message)
        )
        // This runs only after all eleven fixed pages are in the list, so anything the helper adds
        // comes after the drop pin page.
        addAccessPassFeature(carouselPages, carouselParams)
        // The finished list and carouselParams.launchPosition are passed on together, so moving a page
        // here changes which slide a given launch position opens on.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * These are four string ids for the bullet points of the first slide. Their order in the array
     * is the order they are stored in.
     */
    override val bulletPoints: IntArray = intArrayOf(
        R.string.sub_carousel_personal_max_slide_one_bullet_1,
        R.string.sub_carousel_personal_max_slide_one_bullet_2,
        R.string.sub_carousel_personal_max_slide_one_bullet_3,
        R.string.sub_carousel_personal_max_slide_one_bullet_4)

    /**
     * userCanSeeBasicFeatures is ignored, so the dismiss text is maybe_later in every case.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later
    
    /**
     * This is the same drawable as productLogo, so the compare-plans screen and other places show
     * one logo for Max.
     */
    override val comparePlansProductLogo: Int? = R.drawable.ic_logo_max
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_personal_plans_subscription_sub_title


    /**
     * Max supplies no compare bullet points. Its compare rows come only from
     * getCompareFeatureList.
     */
    override val compareBulletPoints: List<CompareBulletPoint> = emptyList()

    /**
     * usersCount is not used, so every caller gets the same list. The first entry is the
     * "everything in Premier" row, marked as also included, with no icon.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // The list is mutable so the rows below can be appended. Rows keep the order in which they
        // are added, and the summary row stays first.
        val items = mutableListOf(
            ComparePlansFeatureItem(R.string.compare_feature_everything_premier, null,
                boldTitle = true
            )
        )
        items.add(
            ComparePlansFeatureItem(
                R.string.compare_feature_type_answer,
                if (isArabic()) R.drawable.creator_add_type_open_ended_rtl else R.drawable.creator_add_type_open_ended
            )
        )
        items.add(ComparePlansFeatureItem(R.string.compare_feature_slider, R.drawable.compare_feature_slider))
        items.add(ComparePlansFeatureItem(R.string.compare_feature_brainstorm, R.drawable.compare_feature_brainstorm))
        items.add(ComparePlansFeatureItem(R.string.compare_feature_word_cloud, R.drawable.compare_feature_word_cloud))
        items.add(ComparePlansFeatureItem(R.string.compare_feature_customize_teams, R.drawable.compare_feature_customize_teams))
        items.add(ComparePlansFeatureItem(R.string.compare_feature_combined_leaderboard, R.drawable.compare_feature_tournaments))
        return items
    }
}
