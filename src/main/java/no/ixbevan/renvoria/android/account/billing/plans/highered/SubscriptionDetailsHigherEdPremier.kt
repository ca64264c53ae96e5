/*
 * Supplies the fixed display data for the higher-ed Premier plan: product, logos, card and
 * subtitle strings, the teacher user type, bullet points, the compare feature list and the dismiss
 * text. Each getter builds its value on every read, and no state is kept between calls.
 * getCarousel is the only member that depends on its inputs. It fills a list of CarouselPage
 * objects in a fixed order and passes that list to addAccessPassFeature from the base class. It
 * then hands the list, with the caller's context, managers and launch position, to
 * carouselItemsToPages, which produces the CarouselItem values returned.
 */
package no.ixbevan.renvoria.android.account.billing.plans.highered

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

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
 * Extends SubscriptionDetailsBase and also implements SubscriptionProductGroupDetails, so an
 * instance can be passed wherever either type is expected; it declares no fields of its own.
 */
class SubscriptionDetailsHigherEdPremier : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    /**
     * Ties all the resources below to HIGHER_ED_PREMIER; the Start class follows the same layout
     * with HIGHER_ED_START.
     */
    override val product: Product
        get() = Product.HIGHER_ED_PREMIER
    /**
     * Returns the same drawable as productLogo, so both logos stay the same unless one of them is
     * changed.
     */
    override val comparePlansProductLogo: Int
        get() = R.drawable.ic_logo_premier
    @get:StringRes
    override val productStringId: Int
        get() = R.string.renvoria_plus_premier
    @get:DrawableRes
    override val productLogo: Int
        get() = R.drawable.ic_logo_premier
    /**
     * Always null, so no animation asset name is given for this plan.
     */
    override val productLottie: String?
        get() = null
    /**
     * The same subtitle resource is returned by the Start and Silver classes.
     */
    override val subscriptionSubtitle: Int
        get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    override val profileCardTitle: Int
        get() = R.string.renvoria_plus_premier_higher_ed_profile_card_title
    override val profileCardText: Int
        get() = R.string.renvoria_plus_premier_higher_ed_profile_card_message

    @get:StringRes
    override val upgradeCardTitle: Int?
        get() = R.string.sub_upgrade_card_higher_ed_premier_title

    @get:StringRes
    override val upgradeCardMessage: Int?
        get() = R.string.sub_upgrade_card_higher_ed_premier_message

    /**
     * TEACHER is returned even though the plan is for higher education; all three plans in this
     * package use it.
     */
    override val userType: UserType
        get() = UserType.TEACHER

    /**
     * Four string IDs, one more than the Start plan has; a new IntArray is built on each read, so
     * callers may change it without affecting later reads.
     */
    override val bulletPoints: IntArray
        get() = intArrayOf(
            R.string.sub_renvoria_premier_higher_ed_carousel_slide_one_bullet_1,
            R.string.sub_renvoria_premier_higher_ed_carousel_slide_one_bullet_2,
            R.string.sub_renvoria_premier_higher_ed_carousel_slide_one_bullet_3,
            R.string.sub_renvoria_premier_higher_ed_carousel_slide_one_bullet_4
        )

    /**
     * Always empty, so the compare rows for this plan come from getCompareFeatureList.
     */
    override val compareBulletPoints: List<CompareBulletPoint>
        get() = emptyList()

    /**
     * The usersCount argument is ignored, so the same list is returned for every usersCount. The first item
     * is a header row with no icon. The last item is shown disabled with a disabled icon, marking
     * a feature not included in this plan.
     */
    override fun getCompareFeatureList(usersCount: Int) =
        listOf(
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
                icon = R.drawable.compare_feature_theme
            ),
            ComparePlansFeatureItem(
                title = R.string.compare_feature_type_answer,
                icon = R.drawable.compare_feature_type_ans_disabled,
                enabled = false
            )
        )

    /**
     * The dismiss text is the same whether or not the user can see basic features.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) =
        R.string.maybe_later

    /**
     * Builds eight pages in this order: main, challenge limit, slide layouts, everything from
     * start, gather opinion, new game mode, new characters and theme packs. Any access pass page
     * follows them, and the base class converts the whole list.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Kept mutable because addAccessPassFeature receives the same list after the eight pages
        // are added.
        val carouselItems: MutableList<CarouselPage> = ArrayList()
        // The main page takes challengeLimit along with this plan's illustration and title.
        carouselItems.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_sub_level_up_engagement,
                R.string.sub_carousel_higer_ed_premier_reinforce_challenge_slide_title
            )
        )
        // challengeLimit is given as both title and text arguments, so with a challengeLimit of 50
        // both strings receive 50.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_carousel)
                .titleId(R.string.sub_carousel_higer_ed_premier_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_higer_ed_premier_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )
        // Linked to Feature.SLIDE_BLOCK_LAYOUTS, the same feature area as the slide layout row in
        // getCompareFeatureList.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.SLIDE_LAYOUTS, Feature.SLIDE_BLOCK_LAYOUTS)
                .drawableId(R.drawable.illustration_sub_interactive_lessons)
                .titleId(R.string.sub_carousel_higer_ed_premier_interactive_lesson_slide_title)
                .textId(R.string.sub_carousel_higer_ed_premier_interactive_lesson_slide_message)
        )
        // Built with a type only and no Feature, like the new game mode and new characters pages
        // below.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.EVERYTHING_FROM_START)
                .drawableId(R.drawable.illustration_sub_everything_in_start_plan)
                .titleId(R.string.sub_carousel_higer_ed_premier_everything_from_start_slide_title)
                .textId(R.string.sub_carousel_higer_ed_premier_everything_from_start_slide_message)
        )
        carouselItems.add(
            CarouselPage(CarouselPage.Type.GATHER_OPINION, Feature.DROP_PIN_BLOCK)
                .drawableId(R.drawable.illustration_sub_gather_opinion)
                .titleId(R.string.sub_carousel_higer_ed_premier_gather_opinion_slide_title)
                .textId(R.string.sub_carousel_higer_ed_premier_gather_opinion_slide_message)
        )
        carouselItems.add(
            CarouselPage(CarouselPage.Type.NEW_GAME_MODE)
                .drawableId(R.drawable.illustration_sub_game_modes)
                .titleId(R.string.sub_carousel_higer_ed_premier_new_game_mode_slide_title)
                .textId(R.string.sub_carousel_higer_ed_premier_new_game_mode_slide_message)
        )
        carouselItems.add(
            CarouselPage(CarouselPage.Type.NEW_CHARACTERS)
                .drawableId(R.drawable.illustration_sub_characters)
                .titleId(R.string.sub_carousel_higer_ed_premier_new_characters_slide_title)
                .textId(R.string.sub_carousel_higer_ed_premier_new_characters_slide_message)
        )
        carouselItems.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .drawableId(R.drawable.illustration_sub_pre_made_themes)
                .titleId(R.string.sub_carousel_higer_ed_premier_pre_made_themes_slide_title)
                .textId(R.string.sub_carousel_higer_ed_premier_pre_made_themes_slide_message)
        )
        // Called after the eight pages, so anything it adds comes after them in list order.
        addAccessPassFeature(carouselItems, carouselParams)

        // launchPosition is passed through unchanged, and the conversion is left to the base
        // class.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselItems, carouselParams.launchPosition)
    }
}
