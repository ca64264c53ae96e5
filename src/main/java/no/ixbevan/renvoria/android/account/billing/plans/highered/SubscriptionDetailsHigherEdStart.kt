/*
 * Supplies the fixed display data for the higher-ed Start plan: product, logos, card and subtitle
 * strings, the teacher user type, three bullet points, the compare feature list and the dismiss
 * text. Getters build their values on each read and no state is kept. getCarousel builds seven
 * CarouselPage objects in a fixed order and passes the list to addAccessPassFeature. It then hands
 * the list to carouselItemsToPages with the caller's context, managers and launch position, and
 * returns the CarouselItem list that results. The layout matches the Premier class, with different
 * resources, pages and features.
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
 * Extends SubscriptionDetailsBase and implements SubscriptionProductGroupDetails, with no fields
 * of its own.
 */
class SubscriptionDetailsHigherEdStart : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product: Product
        get() = Product.HIGHER_ED_START
    /**
     * Returns the same drawable as productLogo.
     */
    override val comparePlansProductLogo: Int
        get() = R.drawable.ic_logo_start
    @get:StringRes
    override val productStringId: Int
        get() = R.string.renvoria_plus_start
    @get:DrawableRes
    override val productLogo: Int
        get() = R.drawable.ic_logo_start
    /**
     * Always null, so no animation asset name is given for this plan.
     */
    override val productLottie: String?
        get() = null
    override val subscriptionSubtitle: Int
        get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    override val profileCardTitle: Int
        get() = R.string.renvoria_plus_start_higher_ed_profile_card_title
    override val profileCardText: Int
        get() = R.string.renvoria_plus_start_higher_ed_profile_card_message

    @get:StringRes
    override val upgradeCardTitle: Int?
        get() = R.string.sub_upgrade_card_higher_ed_start_title

    @get:StringRes
    override val upgradeCardMessage: Int?
        get() = R.string.sub_upgrade_card_higher_ed_start_message

    /**
     * TEACHER, the same user type as the other higher-ed plans.
     */
    override val userType: UserType
        get() = UserType.TEACHER

    /**
     * Three string IDs, one fewer than the Premier plan has; a new array is built on each read.
     */
    override val bulletPoints: IntArray
        get() = intArrayOf(
            R.string.sub_renvoria_start_higher_ed_carousel_slide_one_bullet_1,
            R.string.sub_renvoria_start_higher_ed_carousel_slide_one_bullet_2,
            R.string.sub_renvoria_start_higher_ed_carousel_slide_one_bullet_3
        )


    /**
     * Always empty, so the compare rows come from getCompareFeatureList.
     */
    override val compareBulletPoints: List<CompareBulletPoint>
        get() = emptyList()

    /**
     * The usersCount is ignored. The header row comes first, with a null icon. The two final rows are
     * disabled items not included in this plan.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(
            title = R.string.compare_feature_everything_basic,
            icon = null,
            boldTitle = true
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_quiz_and_audio,
            icon = R.drawable.compare_feature_host_renvoria
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_puzzle,
            icon = R.drawable.ic_puzzle_feature
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_multi_select,
            icon = R.drawable.ic_multi_select_feature
        ),

        ComparePlansFeatureItem(
            title = R.string.compare_feature_premium_image_library,
            icon = R.drawable.compare_feature_premium_image
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_game_modes,
            icon = R.drawable.compare_feature_game_mode_disabled,
            enabled = false
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_type_answer,
            icon = R.drawable.compare_feature_type_ans_disabled,
            enabled = false
        )
    )

    /**
     * Builds seven pages in this order: main, challenge limit, creator pro, read aloud media,
     * image library, create and family apps. Any access pass page follows them, and the base class
     * converts the list.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // Mutable because addAccessPassFeature receives this list once the seven pages are in it.
        val carouselItems: MutableList<CarouselPage> = ArrayList()

        // The main page takes challengeLimit with this plan's illustration and title.
        carouselItems.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_sub_engage_lessons,
                R.string.sub_carousel_higer_ed_start_create_engaging_lesson_slide_title
            )
        )
        // Uses the low player limit illustration, and challengeLimit is given as both title and
        // text arguments, so a limit of 50 reaches both strings.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_low_carousel)
                .titleId(R.string.sub_carousel_higer_ed_start_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_higer_ed_start_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )
        // Linked to Feature.MORE_THAN_FOUR_ANSWER under the CREATOR_PRO page type.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
                .drawableId(R.drawable.illustration_sub_quiz_questions)
                .titleId(R.string.sub_carousel_higer_ed_start_advance_quiz_question_slide_title)
                .textId(R.string.sub_carousel_higer_ed_start_advance_quiz_question_slide_message)
        )
        carouselItems.add(
            CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
                .drawableId(R.drawable.illustration_read_aloud_media_carousel)
                .titleId(R.string.sub_carousel_higer_ed_start_add_audio_slide_title)
                .textId(R.string.sub_carousel_higer_ed_start_add_audio_slide_message)
        )
        // The GETTY page is linked to Feature.GETTY_IMAGES_PREMIUM.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .drawableId(R.drawable.illustration_sub_image_library)
                .titleId(R.string.sub_carousel_higer_ed_start_image_library_slide_title)
                .textId(R.string.sub_carousel_higer_ed_start_image_library_slide_message)
        )
        // Built with a type only and no Feature, unlike the pages before and after it.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.CREATE)
                .drawableId(R.drawable.illustration_sub_become_creator)
                .titleId(R.string.sub_carousel_higer_ed_start_creator_slide_title)
                .textId(R.string.sub_carousel_higer_ed_start_creator_slide_message)
        )
        // The FAMILY_APPS page is linked to Feature.ACCESS_TO_ALGEBRA12.
        carouselItems.add(
            CarouselPage(CarouselPage.Type.FAMILY_APPS, Feature.ACCESS_TO_ALGEBRA12)
                .drawableId(R.drawable.illustration_sub_learning_apps)
                .titleId(R.string.sub_carousel_higer_ed_start_learning_apps_slide_title)
                .textId(R.string.sub_carousel_higer_ed_start_learning_apps_slide_message)
        )
        // Called after the seven pages, so anything it adds comes after them in list order.
        addAccessPassFeature(carouselItems, carouselParams)

        // launchPosition is passed through unchanged to the base class conversion.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselItems, carouselParams.launchPosition)
    }
    
    /**
     * The dismiss text is the same whether or not the user can see basic features.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) =
        R.string.maybe_later
}
