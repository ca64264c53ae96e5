/*
 * Maps a paywalled feature or app value-prop type to a value-proposition presenter, then shows it
 * as a bottom sheet or full screen. Callers wrap the subject in Data; the presenter lookup passes
 * lazy builders for school, higher-ed, social and falldown mappings to ValuePropSelector, together
 * with the shared accountManager. Each mapping is an ordered when over matches checks that builds
 * a new presenter or returns null. A null presenter means nothing is shown, except in the
 * full-screen path, where null means the flow continues.
 */
package no.ixbevan.renvoria.android.account.valueprop

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.api.findActivity
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropSelector
import no.ixbevan.renvoria.android.account.valueprop.presenters.AIGeneratorValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.AccessKidsAllValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.AccessKidsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.AssessProgressValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.EliminateGuessworkValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.EngagingStudyToolsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.EnrichLessonContentValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.FosterClassroomCultureValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.FutureLearningSkillsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.GamifyStudentLearningValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.GiveStudentsVoiceValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.HostTournamentsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.MaximizeLearningValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.MemorableLessonsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.PremiumKahootsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.SeasonalRewardsValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.SuperchargeCreationValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.presenters.ValuePropPresenter
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition

object ValuePropHelper {

    /**
     * Wraps exactly one subject: a Feature (Standard) or a ValuePropType (App). Standard data can
     * never match a ValuePropType branch, and App data can never match a Feature branch.
     */
    sealed interface Data {

        /**
         * Non-null only for Standard, so App data yields null here and fails every Feature
         * comparison.
         */
        val feature: Feature?
            get() = (this as? Standard)?.representedFeature

        /**
         * Mirror of feature: non-null only for App.
         */
        val appFeature: ValuePropType?
            get() = (this as? App)?.representedFeature

        data class Standard(val representedFeature: Feature) : Data

        data class App(val representedFeature: ValuePropType) : Data
    }

    /**
     * Subjects that have no Feature of their own. Social mappings accept only
     * PERSONAL_PREMIUM_KAHOOTS, while school and higher-ed mappings accept only
     * TEACHER_PREMIUM_KAHOOTS.
     */
    enum class ValuePropType {
        TEACHER_PREMIUM_KAHOOTS,
        PERSONAL_PREMIUM_KAHOOTS
    }

    /**
     * Shared mutable state, null until assigned. It is read on every presenter lookup, so
     * assigning it later affects only later calls.
     */
    var accountManager: AccountManager? = null

    /**
     * The parameter is non-null, so a null this.feature (App data) never matches.
     */
    private fun Data.matches(feature: Feature) = feature == this.feature

    private fun Data.matches(type: ValuePropType) = type == this.appFeature

    /**
     * Recomputed on each access. A new selector and a new presenter are built every time, so
     * hasValueProp followed by a show call does the lookup twice.
     */
    private val Data.presenter: ValuePropPresenter?
        get() {
            val selector = ValuePropSelector()
            // The lambdas only defer building a presenter from this Data; which one, if any, gets
            // used is decided by select from these arguments. The null slots pass no builder.
            return selector.select(accountManager, null, null, { schoolPresenter() }, { higheredPresenter() }, { socialPresenter() }, null, { falldownPresenter() })
        }

    /**
     * False for null data and for data that no mapping chosen by the selector recognises.
     */
    fun hasValueProp(data: Data?): Boolean {
        if (data == null) return false
        return data.presenter != null
    }

    /**
     * Returns silently when the context has no AppCompatActivity, when data is null, or when no
     * presenter is found.
     */
    fun showBottomSheetValueProp(context: Context, data: ValuePropHelper.Data?, position: String? = RenvoriaPosition.COMPARE_PLANS.stringName) {
        // findActivity may return another Activity type; the safe cast turns that into an early
        // return.
        val activity = context.findActivity() as? AppCompatActivity ?: return
        if (data == null) return
        data.presenter?.showBottomSheet(activity, data, position)
    }

    /**
     * Exposes the method as a static on the object for Java callers.
     */
    @JvmStatic
    fun showFullScreenValueProp(
        activity: AppCompatActivity,
        data: SubscriptionFlowData,
        onContinue: () -> Unit,
        onClose: () -> Unit,
    ) {
        // With no feature there is nothing to promote, so the flow continues through onContinue
        // without showing anything.
        val feature = data.feature
        if (feature == null) {
            onContinue()
            return
        }
        // Always wrapped as Standard, so the PremiumKahoots branches, which need App data, can
        // never be picked on this path.
        val standardData = ValuePropHelper.Data.Standard(feature)
        val presenter = standardData.presenter
        // If the presenter is null, the elvis calls onContinue, so the caller's flow still
        // advances.
        presenter?.showFullScreen(activity, data, onContinue, onClose) ?: onContinue()
    }

    /**
     * The last-resort mapping covers only the quick-create pair; every other subject yields null.
     */
    private fun Data.falldownPresenter() = when {
        matches(Feature.QUICK_CREATE) || matches(Feature.TRIAL_QUICK_CREATE) -> AIGeneratorValuePropPresenter()
        else -> null
    }

    /**
     * The first true branch wins. For example, Standard(Feature.FEEDBACK_BLOCK) reaches the
     * GiveStudentsVoice branch here, while the school mapping has no branch for it and returns
     * null.
     */
    private fun Data.higheredPresenter(): ValuePropPresenter? = when {
        matches(Feature.GETTY_IMAGES_PREMIUM) ||
            matches(Feature.HOST_LIVE_OWN) -> MemorableLessonsValuePropPresenter()
        matches(Feature.MORE_THAN_FOUR_ANSWER) ||
            matches(Feature.MULTI_SELECT) ||
            matches(Feature.JUMBLE_BLOCK) ||
            matches(Feature.READ_ALOUD_MEDIA) -> MaximizeLearningValuePropPresenter()
        matches(Feature.CREATE_STUDY_GROUP) || matches(Feature.ADVANCED_STUDY_MODES) -> EngagingStudyToolsValuePropPresenter()
        matches(Feature.NEW_LIVE_GAME_MODES) || matches(Feature.THEME_PACKS) -> GamifyStudentLearningValuePropPresenter()
        matches(Feature.POLL_BLOCK) || matches(Feature.DROP_PIN_BLOCK) || matches(Feature.SCALE_BLOCK) -> FutureLearningSkillsValuePropPresenter()
        matches(Feature.SLIDE_BLOCK_LAYOUTS) || matches(Feature.IMPORT_SLIDES) -> EnrichLessonContentValuePropPresenter()
        matches(ValuePropType.TEACHER_PREMIUM_KAHOOTS) -> PremiumKahootsValuePropPresenter()
        matches(Feature.PIN_ANSWER_BLOCK) ||
            matches(Feature.SLIDER_BLOCK) ||
            matches(Feature.OPENENDED_BLOCK) ||
            matches(Feature.CHALLENGE_DURATION_DAYS) -> EliminateGuessworkValuePropPresenter()
        matches(Feature.OPEN_ADVANCED_REPORT) || matches(Feature.COMBINED_REPORT) -> AssessProgressValuePropPresenter()
        matches(Feature.FEEDBACK_BLOCK) ||
            matches(Feature.BRAINSTORM_BLOCK) ||
            matches(Feature.WORDCLOUD_BLOCK) -> GiveStudentsVoiceValuePropPresenter()
        matches(Feature.QUICK_CREATE) || matches(Feature.TRIAL_QUICK_CREATE) -> AIGeneratorValuePropPresenter()
        else -> null
    }

    /**
     * Same order as the higher-ed mapping, except that CUSTOM_THEMING maps to
     * FosterClassroomCulture and there is no branch for the feedback, brainstorm or wordcloud
     * blocks.
     */
    private fun Data.schoolPresenter(): ValuePropPresenter? = when {
        matches(Feature.GETTY_IMAGES_PREMIUM) ||
            matches(Feature.HOST_LIVE_OWN) -> MemorableLessonsValuePropPresenter()
        matches(Feature.MORE_THAN_FOUR_ANSWER) ||
            matches(Feature.MULTI_SELECT) ||
            matches(Feature.JUMBLE_BLOCK) ||
            matches(Feature.READ_ALOUD_MEDIA) -> MaximizeLearningValuePropPresenter()
        matches(Feature.CREATE_STUDY_GROUP) || matches(Feature.ADVANCED_STUDY_MODES) -> EngagingStudyToolsValuePropPresenter()
        matches(Feature.NEW_LIVE_GAME_MODES) || matches(Feature.THEME_PACKS) -> GamifyStudentLearningValuePropPresenter()
        matches(Feature.POLL_BLOCK) || matches(Feature.DROP_PIN_BLOCK) || matches(Feature.SCALE_BLOCK) -> FutureLearningSkillsValuePropPresenter()
        matches(Feature.SLIDE_BLOCK_LAYOUTS) || matches(Feature.IMPORT_SLIDES) -> EnrichLessonContentValuePropPresenter()
        matches(ValuePropType.TEACHER_PREMIUM_KAHOOTS) -> PremiumKahootsValuePropPresenter()
        matches(Feature.PIN_ANSWER_BLOCK) ||
            matches(Feature.SLIDER_BLOCK) ||
            matches(Feature.OPENENDED_BLOCK) ||
            matches(Feature.CHALLENGE_DURATION_DAYS) -> EliminateGuessworkValuePropPresenter()
        matches(Feature.OPEN_ADVANCED_REPORT) || matches(Feature.COMBINED_REPORT) -> AssessProgressValuePropPresenter()
        // Only this mapping handles CUSTOM_THEMING; the other mappings return null for it.
        matches(Feature.CUSTOM_THEMING) -> FosterClassroomCultureValuePropPresenter()
        matches(Feature.QUICK_CREATE) || matches(Feature.TRIAL_QUICK_CREATE) -> AIGeneratorValuePropPresenter()
        else -> null
    }

    /**
     * Differs from the other two mappings in several places. GETTY_IMAGES_PREMIUM maps to
     * SuperchargeCreation rather than MemorableLessons, and FEEDBACK_BLOCK falls under
     * EliminateGuesswork. App(TEACHER_PREMIUM_KAHOOTS) returns null here.
     */
    private fun Data.socialPresenter(): ValuePropPresenter? = when {
        matches(Feature.GETTY_IMAGES_PREMIUM) ||
            matches(Feature.QUESTION_BANK) -> SuperchargeCreationValuePropPresenter()
        matches(Feature.MORE_THAN_FOUR_ANSWER) ||
            matches(Feature.MULTI_SELECT) ||
            matches(Feature.JUMBLE_BLOCK) ||
            matches(Feature.READ_ALOUD_MEDIA) -> MaximizeLearningValuePropPresenter()
        matches(Feature.CREATE_STUDY_GROUP) || matches(Feature.ADVANCED_STUDY_MODES) -> EngagingStudyToolsValuePropPresenter()
        // Every kids access feature in this list shares one presenter; CREATE_N_KIDS_PROFILE is
        // handled separately below.
        matches(Feature.RENVORIA_KIDS) ||
            matches(Feature.ACCESS_TO_READ) ||
            matches(Feature.ACCESS_TO_BIG_NUMBERS) ||
            matches(Feature.ACCESS_TO_NUMBERS) ||
            matches(Feature.ACCESS_TO_ALGEBRA5) ||
            matches(Feature.ACCESS_TO_ALGEBRA12) ||
            matches(Feature.ACCESS_TO_GEOMETRY) ||
            matches(Feature.ACCESS_TO_MULTIPLICATION) ||
            matches(Feature.ACCESS_TO_CHESS) -> AccessKidsValuePropPresenter()
        matches(Feature.NEW_LIVE_GAME_MODES) || matches(Feature.THEME_PACKS) -> GamifyStudentLearningValuePropPresenter()
        matches(Feature.POLL_BLOCK) || matches(Feature.DROP_PIN_BLOCK) || matches(Feature.SCALE_BLOCK) -> FutureLearningSkillsValuePropPresenter()
        matches(Feature.SLIDE_BLOCK_LAYOUTS) || matches(Feature.IMPORT_SLIDES) -> EnrichLessonContentValuePropPresenter()
        matches(Feature.CREATE_N_KIDS_PROFILE) -> AccessKidsAllValuePropPresenter()
        // Only the personal type matches here, so App(TEACHER_PREMIUM_KAHOOTS) falls through to
        // null.
        matches(ValuePropType.PERSONAL_PREMIUM_KAHOOTS) -> PremiumKahootsValuePropPresenter()
        matches(Feature.CUSTOM_APP_ICONS) || matches(Feature.SKIN_PACKS) -> SeasonalRewardsValuePropPresenter()
        matches(Feature.PIN_ANSWER_BLOCK) ||
            matches(Feature.SLIDER_BLOCK) ||
            matches(Feature.FEEDBACK_BLOCK) ||
            matches(Feature.CHALLENGE_DURATION_DAYS) -> EliminateGuessworkValuePropPresenter()
        // Group-creation features map to the tournaments presenter only in this mapping.
        matches(Feature.CREATE_N_GROUP_MEMBERS) || matches(Feature.CREATE_GROUP) -> HostTournamentsValuePropPresenter()
        // Unlike the other mappings, TRIAL_QUICK_CREATE is not listed here and falls through to
        // null.
        matches(Feature.QUICK_CREATE) -> AIGeneratorValuePropPresenter()
        else -> null
    }
}
