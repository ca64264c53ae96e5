/*
 * Describes the personal Start plan for the SOCIAL user type as fixed resource IDs for its logo,
 * name, subtitle, upgrade and profile cards. It also describes the plan's sales carousel and its
 * compare-plans content. getCarousel builds an ordered list of CarouselPage builders and lets the
 * inherited addAccessPassFeature act on that list. It then hands the list to the inherited
 * carouselItemsToPages, which turns it into the CarouselItem list the caller gets. The class
 * extends SubscriptionDetailsBase and also implements SubscriptionProductGroupDetails directly.
 * Every value it returns is a constant or is built only from the arguments passed in, so instances
 * hold no changing state.
 */
package no.ixbevan.renvoria.android.account.billing.plans.personal

import android.content.Context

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

class SubscriptionDetailsPersonalStart : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val userType: UserType
        get() = UserType.SOCIAL

    override val product: Product
        get() = Product.PERSONAL_START

    /**
     * Returns null on every read; the declared type stays String?, whereas the school plans narrow
     * the same override to Nothing?.
     */
    override val productLottie: String?
        get() = null

    override val productLogo: Int
        get() = R.drawable.ic_logo_start

    /**
     * Nullable in type but never null here, and it points at the same drawable as productLogo.
     */
    override val comparePlansProductLogo: Int?
        get() = R.drawable.ic_logo_start

    /**
     * These string IDs are stored once at construction, while userType, product and the logos are
     * getters re-evaluated on each read; both forms always yield the same constant.
     */
    @StringRes
    override val productStringId: Int = R.string.renvoria_plus_start

    @StringRes
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_personal_plans_subscription_sub_title

    @StringRes
    override val upgradeCardTitle: Int? = R.string.sub_upgrade_card_personal_start_title

    @StringRes
    override val upgradeCardMessage: Int? = R.string.sub_upgrade_card_personal_start_message

    /**
     * userCanSeeBasicFeatures is ignored, so true and false both return the same dismiss string.
     */
    @StringRes
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    @StringRes
    override val profileCardTitle = R.string.renvoria_plus_personal_start_profile_card_title

    @StringRes
    override val profileCardText = R.string.renvoria_plus_personal_start_profile_card_message

    /**
     * Pages are added in a fixed order, so the list order is the order passed on to
     * carouselItemsToPages. Only challengeLimit and launchPosition are read from carouselParams
     * directly; the whole carouselParams also goes to addAccessPassFeature.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        val carouselPages = mutableListOf<CarouselPage>()

        // The main page comes first and is built by the inherited createMainCarouselPage from
        // challengeLimit, an illustration and a title ID.
        carouselPages += createMainCarouselPage(carouselParams.challengeLimit, R.drawable.illustration_carousel_plan_start, R.string.sub_carousel_personal_start_super_charge_your_games_slide_title)

        // challengeLimit is supplied as a format argument to both the title and the message, so a
        // limit of 10 is passed to both strings. Each builder call in the chain must return a
        // CarouselPage, because the chain's result is appended to a MutableList<CarouselPage>.
        carouselPages += CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
            .drawableId(R.drawable.illustration_playerlimit_low_carousel)
            .titleId(R.string.sub_carousel_personal_start_player_limit_slide_title)
            .textArguments(carouselParams.challengeLimit)
            .textId(R.string.sub_carousel_personal_start_player_limit_slide_message)
            .titleArguments(carouselParams.challengeLimit)

        carouselPages += CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
            .drawableId(R.drawable.illustration_sub_quiz_questions)
            .titleId(R.string.sub_carousel_personal_start_advance_quiz_slide_title)
            .textId(R.string.sub_carousel_personal_start_advance_quiz_slide_message)

        carouselPages += CarouselPage(CarouselPage.Type.STUDY_GOALS, Feature.ADVANCE_STUDY_GOALS)
            .drawableId(R.drawable.illustration_study_goals)
            .titleId(R.string.sub_carousel_personal_start_study_goals_slide_title)
            .textId(R.string.sub_carousel_personal_start_study_goals_slide_message)

        carouselPages += CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
            .drawableId(R.drawable.illustration_read_aloud_media_carousel)
            .titleId(R.string.sub_carousel_personal_start_audio_slide_title)
            .textId(R.string.sub_carousel_personal_start_audio_slide_message)

        carouselPages += CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
            .drawableId(R.drawable.illustration_sub_image_library)
            .titleId(R.string.sub_carousel_personal_start_image_library_slide_title)
            .textId(R.string.sub_carousel_personal_start_image_library_slide_message)

        // This is the only page in this method built without a Feature argument.
        carouselPages += CarouselPage(CarouselPage.Type.IMAGE_AS_ANSWERS)
            .drawableId(R.drawable.illustration_carousel_image_as_answer)
            .titleId(R.string.sub_carousel_personal_start_image_as_answer_slide_title)
            .textId(R.string.sub_carousel_personal_start_image_as_answer_slide_message)

        // The FAMILY_APPS page is tied to Feature.ACCESS_TO_ALGEBRA12.
        carouselPages += CarouselPage(CarouselPage.Type.FAMILY_APPS, Feature.ACCESS_TO_ALGEBRA12)
            .drawableId(R.drawable.illustration_carousel_renvoria_kids)
            .titleId(R.string.sub_carousel_personal_start_renvoria_kids_slide_title)
            .textId(R.string.sub_carousel_personal_start_renvoria_kids_slide_message)

        carouselPages += CarouselPage(CarouselPage.Type.QUESTION_BANK, Feature.QUESTION_BANK)
            .drawableId(R.drawable.illustration_carousel_question_bank)
            .titleId(R.string.sub_carousel_personal_start_question_bank_slide_title)
            .textId(R.string.sub_carousel_personal_start_question_bank_slide_message)

        // addAccessPassFeature is handed the mutable list after the main page and the eight
        // feature pages are already in it.
        addAccessPassFeature(carouselPages, carouselParams)

        // launchPosition is passed through unchanged with the finished page list.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * The usersCount argument is not used here, so the list is the same for every usersCount.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // The first row has no icon and a bold title. The last two rows pass enabled = false and
        // use drawables whose names end in disabled. The list is rebuilt on every call.
        return listOf(
            ComparePlansFeatureItem(R.string.compare_feature_everything_basic, null, boldTitle = true),
            ComparePlansFeatureItem(R.string.compare_feature_multi_select, R.drawable.ic_multi_select_feature),
            ComparePlansFeatureItem(R.string.compare_feature_puzzle, R.drawable.ic_puzzle_feature),
            ComparePlansFeatureItem(R.string.compare_feature_study_goals, R.drawable.compare_feature_study_goals),
            ComparePlansFeatureItem(R.string.compare_feature_renvoria_kids_app, R.drawable.compare_feature_kids_app),
            ComparePlansFeatureItem(R.string.compare_feature_game_modes, R.drawable.compare_feature_game_mode_disabled, enabled = false),
            ComparePlansFeatureItem(R.string.compare_feature_type_answer, R.drawable.compare_feature_type_ans_disabled, enabled = false)
        )
    }

    /**
     * Empty list created once at construction and shared by every read.
     */
    override val compareBulletPoints: List<CompareBulletPoint> = listOf()

    @get:StringRes
    override val bulletPoints: IntArray
        get() = intArrayOf(
            R.string.sub_carousel_personal_start_slide_one_bullet_1,
            R.string.sub_carousel_personal_start_slide_one_bullet_2,
            R.string.sub_carousel_personal_start_slide_one_bullet_3
        )
}
