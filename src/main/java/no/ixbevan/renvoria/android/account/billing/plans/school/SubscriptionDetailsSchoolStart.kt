/*
 * Describes the School Start plan for teacher accounts. Constant getters give the plan's user type
 * and product, plus the string, drawable and logo resource ids the subscription screens use. Three
 * methods build what those screens show. getCarousel collects an ordered list of CarouselPage
 * builders and lets addAccessPassFeature add to it; it then hands the list and
 * carouselParams.launchPosition to carouselItemsToPages, which turns them into CarouselItem
 * objects. The compare-plans list and dismiss label ignore their arguments, and nothing is kept
 * between calls, so members can be used in any order.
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

/**
 * Holds no state of its own: every member is an override that returns a fixed resource or builds a
 * fresh list. The carousel helpers it calls are not defined in this class.
 */
class SubscriptionDetailsSchoolStart : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    /**
     * Every property below has a getter with a constant body and no backing field, so each read
     * returns the same value.
     */
    override val userType get() = UserType.TEACHER

    override val product get() = Product.SCHOOL_START

    override val productStringId get() = R.string.renvoria_plus_start

    override val productLogo get() = R.drawable.ic_logo_start

    /**
     * No Lottie animation is given for this plan; the type is nullable, so callers must handle
     * null.
     */
    override val productLottie: String? get() = null

    override val profileCardText get() = R.string.renvoria_plus_start_teacher_profile_card_message

    override val profileCardTitle get() = R.string.renvoria_plus_start_teacher_profile_card_title

    override val comparePlansProductLogo get() = R.drawable.ic_logo_start

    override val upgradeCardTitle get() = R.string.sub_upgrade_card_school_start_title

    override val upgradeCardMessage get() = R.string.sub_upgrade_card_school_start_message

    override val subscriptionSubtitle get() = R.string.renvoria_plus_teacher_plan_subscription_sub_title

    /**
     * Always empty for this plan; a caller iterating it gets zero items.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() {
        return emptyList()
    }

    /**
     * Three string ids for the first carousel slide. The getter builds a new IntArray on every
     * read, so a caller that writes into the array does not change what the next read returns.
     */
    override val bulletPoints get() =
        intArrayOf(
            R.string.sub_renvoria_start_teacher_carousel_slide_one_bullet_1,
            R.string.sub_renvoria_start_teacher_carousel_slide_one_bullet_2,
            R.string.sub_renvoria_start_teacher_carousel_slide_one_bullet_3,
        )

    /**
     * Pages are collected in display order into a list local to this call, so each call starts
     * empty and repeated calls never pile up pages.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        val carouselPages = mutableListOf<CarouselPage>()

        // The first page comes from the shared main-page helper, which receives
        // carouselParams.challengeLimit along with this plan's illustration and title.
        carouselPages.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                R.drawable.illustration_sub_engage_lessons,
                R.string.sub_carousel_school_start_enagaging_lesson_title,
            ),
        )

        // Player limit page: the same challengeLimit feeds both the title and the message
        // arguments, so with a limit of 50 both strings are formatted with 50.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_low_carousel)
                .titleId(R.string.sub_carousel_school_start_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_school_start_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit),
        )

        // Each remaining page pairs a CarouselPage.Type with a Feature, except the CREATE page,
        // which is built from the type alone.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
                .drawableId(R.drawable.illustration_sub_quiz_questions)
                .titleId(R.string.sub_carousel_school_start_advance_quiz_slide_title)
                .textId(R.string.sub_carousel_school_start_advance_quiz_question_slide_message),
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
                .drawableId(R.drawable.illustration_read_aloud_media_carousel)
                .titleId(R.string.sub_carousel_school_start_add_audio_slide_title)
                .textId(R.string.sub_carousel_school_start_add_audio_slide_message),
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .drawableId(R.drawable.illustration_sub_image_library)
                .titleId(R.string.sub_carousel_school_start_image_library_slide_title)
                .textId(R.string.sub_carousel_school_start_image_library_slide_message),
        )

        // Built without a Feature argument, unlike the pages on either side of it.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATE)
                .drawableId(R.drawable.illustration_sub_become_creator)
                .titleId(R.string.sub_carousel_school_start_creator_slide_title)
                .textId(R.string.sub_carousel_school_start_creator_slide_message),
        )

        // Last plan-specific page; the list holds seven pages after this add.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.FAMILY_APPS, Feature.ACCESS_TO_ALGEBRA12)
                .drawableId(R.drawable.illustration_sub_learning_apps)
                .titleId(R.string.sub_carousel_school_start_learning_apps_slide_title)
                .textId(R.string.sub_carousel_school_start_learning_apps_slide_message),
        )

        // Called after all seven plan pages, so any page it appends lands after the learning apps
        // page. Moving this call earlier would change the slide order.
        addAccessPassFeature(carouselPages, carouselParams)

        // Conversion to CarouselItem happens only once the list is complete; launchPosition is
        // passed through unchanged.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * Returns the same list for every usersCount. Order is display order: the "everything in basic"
     * row comes first, then included features, then two rows marked isEnabled = false.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // Builds a new list of seven rows on each call. The first row passes null for the icon and
        // a bold title. Rows two to five leave enabled at its default; the last two pair their
        // disabled state with the _disabled drawables.
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_feature_everything_basic,
                null,
                boldTitle = true,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_quiz_and_audio,
                R.drawable.compare_feature_host_renvoria,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_puzzle,
                R.drawable.ic_puzzle_feature,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_multi_select,
                R.drawable.ic_multi_select_feature,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_premium_image_library,
                R.drawable.compare_feature_premium_image,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_game_modes,
                R.drawable.compare_feature_game_mode_disabled,
                enabled = false,
            ),
            ComparePlansFeatureItem(
                R.string.compare_feature_type_answer,
                R.drawable.compare_feature_type_ans_disabled,
                enabled = false,
            ),
        )
    }

    /**
     * Always returns maybe_later, whatever userCanSeeBasicFeatures is.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }
}
