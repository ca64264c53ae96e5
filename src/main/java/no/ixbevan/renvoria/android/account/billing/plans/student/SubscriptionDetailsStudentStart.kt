/*
 * Describes the student Start plan for the billing screens as resource IDs for its name, logo,
 * bullets, comparison rows, profile card, dismiss label and upgrade card text. Its getters and
 * functions compute their values on each call and keep no fields. getCarousel assembles nine plan
 * pages in a fixed order, lets addAccessPassFeature append more content, and converts the list
 * with carouselItemsToPages at the requested launch position. The shape matches the Premier
 * student plan; only the resources, page set and comparison rows differ.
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

class SubscriptionDetailsStudentStart : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    override val userType get() = UserType.STUDENT

    override val product get() = Product.STUDENT_START

    override val productStringId get() = R.string.renvoria_plus_start

    override val productLogo get() = R.drawable.ic_logo_start

    /**
     * Null here means this plan provides no animation name; callers must cope with the absent
     * value.
     */
    override val productLottie: String? get() = null

    /**
     * Returns a new four-element IntArray of bullet string IDs on each read, in the order they are
     * listed.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.sub_carousel_student_start_slide_one_bullet_1,
        R.string.sub_carousel_student_start_slide_one_bullet_2,
        R.string.sub_carousel_student_start_slide_one_bullet_3,
        R.string.sub_carousel_student_start_slide_one_bullet_4
    )

    /**
     * Shares this subtitle ID with the Premier student plan, so a change to the string affects
     * both.
     */
    override val subscriptionSubtitle get() = R.string.renvoria_plus_student_plans_subscription_sub_title

    /**
     * The first row heads the list by linking to the basic plan; the last two rows are greyed-out
     * features that only higher plans offer. The usersCount argument is ignored.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(title = R.string.compare_feature_everything_basic, icon = null, boldTitle = true),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_multi_select, icon = R.drawable.ic_multi_select_feature
        ),
        ComparePlansFeatureItem(title = R.string.compare_feature_puzzle, icon = R.drawable.ic_puzzle_feature),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_study_goals, icon = R.drawable.compare_feature_study_goals
        ),
        ComparePlansFeatureItem(
            title = R.string.compare_feature_question_bank, icon = R.drawable.compare_feature_host_renvoria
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
     * Empty, so all of this plan's comparison content comes from the rows of
     * getCompareFeatureList.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()

    /**
     * Same drawable as productLogo.
     */
    override val comparePlansProductLogo get() = R.drawable.ic_logo_start

    override val profileCardTitle get() = R.string.renvoria_plus_student_start_profile_card_title

    override val profileCardText get() = R.string.renvoria_plus_student_start_profile_card_message

    /**
     * The same label is used whether or not the user can see basic features.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Nine plan pages are added: main, player limit, study modes, study goals, question bank,
     * question types, image library, read-aloud media and images as answers.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        // A new mutable list per call, since addAccessPassFeature adds to it before conversion.
        val carouselPages = ArrayList<CarouselPage>()
        carouselPages.add(
            createMainCarouselPage(
                carouselParams.challengeLimit,
                drawableId = R.drawable.illustration_carousel_plan_start,
                titleId = R.string.sub_carousel_student_start_gamify_study_slide_title
            )
        )
        // Uses the low player-limit illustration rather than the one used by Premier, and passes
        // challengeLimit to both the title and the text, so both strings need that argument.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_low_carousel)
                .titleId(R.string.sub_carousel_student_start_player_limit_slide_title)
                .textArguments(carouselParams.challengeLimit)
                .textId(R.string.sub_carousel_student_start_player_limit_slide_message)
                .titleArguments(carouselParams.challengeLimit)
        )
        // The study group page and the images-as-answers page are created without a Feature; every
        // other page here names one.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATE_STUDY_GROUP)
                .drawableId(R.drawable.illustration_carousel_study_modes)
                .titleId(R.string.sub_carousel_student_start_smart_study_mode_slide_title)
                .textId(R.string.sub_carousel_student_start_smart_study_mode_slide_message)
        )
        // Linked to Feature.ADVANCE_STUDY_GOALS, which matches the study goals row in this plan's
        // comparison list.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.STUDY_GOALS, Feature.ADVANCE_STUDY_GOALS)
                .drawableId(R.drawable.illustration_study_goals)
                .titleId(R.string.sub_carousel_student_start_study_goals_slide_title)
                .textId(R.string.sub_carousel_student_start_study_goals_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.QUESTION_BANK, Feature.QUESTION_BANK)
                .drawableId(R.drawable.illustration_carousel_question_bank)
                .titleId(R.string.sub_carousel_student_start_question_bank_slide_title)
                .textId(R.string.sub_carousel_student_start_question_bank_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.MORE_THAN_FOUR_ANSWER)
                .drawableId(R.drawable.illustration_sub_quiz_questions)
                .titleId(R.string.sub_carousel_student_start_advance_quiz_slide_title)
                .textId(R.string.sub_carousel_student_start_advance_quiz_slide_message)
        )
        // The GETTY page type is paired with Feature.GETTY_IMAGES_PREMIUM.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.GETTY, Feature.GETTY_IMAGES_PREMIUM)
                .drawableId(R.drawable.illustration_sub_image_library)
                .titleId(R.string.sub_carousel_student_start_image_library_slide_title)
                .textId(R.string.sub_carousel_student_start_image_library_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.READ_ALOUD_MEDIA, Feature.READ_ALOUD_MEDIA)
                .drawableId(R.drawable.illustration_read_aloud_media_carousel)
                .titleId(R.string.sub_carousel_student_start_audio_slide_title)
                .textId(R.string.sub_carousel_student_start_audio_slide_message)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.IMAGE_AS_ANSWERS)
                .drawableId(R.drawable.illustration_carousel_image_as_answer)
                .titleId(R.string.sub_carousel_student_start_image_as_answer_slide_title)
                .textId(R.string.sub_carousel_student_start_image_as_answer_slide_message)
        )

        // Runs after all nine plan pages are in place, so whatever it appends comes after the
        // images-as-answers page.
        addAccessPassFeature(carouselPages, carouselParams)
        // The launch position applies to the final list, including any appended access-pass
        // content, so changing the page order above moves where it lands.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    /**
     * The type is nullable Int, but this plan always supplies a title.
     */
    override val upgradeCardTitle: Int? get() {
        return R.string.sub_upgrade_card_student_start_title
    }

    /**
     * Also always a string ID for this plan, never null.
     */
    override val upgradeCardMessage: Int? get() {
        return R.string.sub_upgrade_card_student_start_message
    }
}
