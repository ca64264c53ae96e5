/*
 * Turns app interactions into events for the backend. Every public send, did, track-style or
 * renvoriaEvent method ends in post, which resolves the user id, merges the stored experiment
 * properties with the call's own properties, drops null values and enqueues a request with a
 * TrackEventCallback. Some calls read state that other methods set earlier:
 * lastPricingPagePosition, referrerListId and the experiment groups. Call initialize first,
 * because versionName and versionCode keep their defaults ("" and 0) until then. As a singleton,
 * this state is shared by every caller for the life of the component.
 */
package no.ixbevan.renvoria.android.analytics

import javax.inject.Singleton
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.network2.RenvoriaApi
import app.playerid.PlayerIdRepository
import auth.AccountAuthenticator
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssets
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.restapi.models.AnalyticsUserEventModel

/**
 * Sends the app's usage events to the own backend (events/user), tagged with the current user or
 * stub user; nothing is sent while nobody is signed in. Experiment groups set through
 * addExperimentProperty ride along with every event.
 */
@Singleton
class Analytics @Inject constructor(
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val gson: Gson,
    private val renvoriaService: RenvoriaApi,
    private val playerIdRepository: PlayerIdRepository,
    private val readAloudRepository: ReadAloudRepository,
    private val renvoriaThemeRepository: ThemeRepository,
    private val selectedReactionSetRepository: ReactionAssets,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * The backend name is the lowercase constant name, so OPEN_SETTINGS is sent as
     * "open_settings". Renaming a constant renames the event that is stored.
     */
    enum class EventType {
        ACCOUNT_ORG_CONSENTS_SHOW_ACCOUNT_TRANSFER_SCREEN, ACCOUNT_ORG_CONSENTS_SHOW_CONFIRMATION_SCREEN,
        ACCOUNT_WEBVIEW_CLOSED, ADD_ANSWER_IMAGE, ADD_COVER_IMAGE, ADD_QUESTION_MEDIA,
        CHANNEL_CLICK_SUBSCRIPTION_CTA, CHANNEL_SHOW_VALUE_PROPOSITION_PAGE, CLAIMED_GAME_REWARD,
        CLICK_EDIT_CHILD_PROFILE_AVATAR, CLICK_EDIT_NAME_CONFIRM, CLICK_FAMILY_APP, CLICK_HOST_RENVORIA,
        CLICK_IMAGE_EFFECT_TYPE, CLICK_MANAGE_CHANGE_TO_ANNUAL, CLICK_MANAGE_CHANGE_TO_MONTHLY,
        CLICK_MANAGE_DOWNGRADE_PLAN, CLICK_MANAGE_UPGRADE_PLAN, CLICK_PROMOTION_SCREEN, CLICK_SHARE_STUDENT_PASS,
        CLICK_SHUFFLE_IMAGE_EFFECT, CLICK_SUBSCRIPTION_CTA, CLICK_UPGRADE_ON_WEB, CLOSE_KIDS_VALUE_PROPOSITION,
        CLOSE_PRICING_PAGE, COMPLETE_NOOMS_PUZZLES_LEVEL, COMPLETE_NOOMS_PUZZLES_TUTORIAL, CREATE_FOLDER,
        DELETE_RENVORIA, DUPLICATE_RENVORIA, EDIT_RENVORIA, FAVOURITE_RENVORIA, GOOGLE_LOG_IN_BUTTON_CLICKED,
        IAP_PAYMENT_APPROVED, IAP_PAYMENT_NOT_APPROVED, IAP_RESTORE_PURCHASE, KIDS_ADD_CHILD_PROFILE,
        KIDS_CLICK_ADD_CHILD, KIDS_SWITCH_PROFILE, LEARNING_PATH_CLICK_CHANGE_LEARNING_PATH,
        LEARNING_PATH_CLICK_CHILD_SKILL, LEARNING_PATH_CLICK_FINISH_SETUP, LEARNING_PATH_CLICK_LEARN_MORE,
        LEARNING_PATH_DIALOG_CLICK_GET_STARTED, LEARNING_PATH_EXPAND_LEARNING_APP_CARD, LEARNING_PATH_OPEN,
        LOG_IN_BUTTON_CLICKED, OPEN_APP_ICON_SCREEN, OPEN_CONTROLLER, OPEN_DEEP_LINK_FAILED, OPEN_MY_KIDS,
        OPEN_PROMOTION_SCREEN, OPEN_SEASON_PROGRESS_SCREEN, OPEN_SETTINGS, QUIT_NOOMS_PUZZLES_LEVEL,
        REMOVE_ANSWER_IMAGE, REMOVE_COVER_IMAGE, REMOVE_PLAYER_ID, REMOVE_QUESTION_MEDIA, SAVE_APP_ICON,
        SEARCH_PLAYLIST_QUIZ, SEASON_POINTS_AWARDED, SELECTED_QUIZ_GAMES_LANGUAGE, SELECT_GAME_CHARACTER,
        SET_RENVORIA_TO_PUBLIC, SHOW_DETAILED_OVERVIEW_PAGE, SHOW_FEATURE_COMP_PAGE, SHOW_PLAN_OVERVIEW,
        SHOW_PRICING_PAGE, SHOW_VALUE_PROPOSITION_PAGE, SIGN_UP_BUTTON_CLICKED, SKIP_KIDS_ONBOARDING,
        SKIP_LEARNING_PATH, START_NOOMS_PUZZLES_LEVEL, STUDENT_PASS_GENERATED, STUDENT_PASS_GENERATION_FAILED,
        STUDENT_PASS_REDEEMED, STUDENT_PASS_SHARED, UNFAVOURITE_RENVORIA;

        /** The name the backend stores the event under. */
        val value: String
            get() = name.lowercase()
    }

    enum class ReadAloudState { READ_ALOUD_TRUE, READ_ALOUD_FALSE, READ_ALOUD_DISABLED }

    class LogInPromoScreenFunnelException(message: String) : Exception(message)

    /**
     * Keyed by experiment name. A second addExperimentProperty call with the same name replaces
     * the group. Nothing here removes entries, so a group rides along on every later event.
     */
    private val experimentProperties = HashMap<String, Any?>()
    /**
     * Read only by sendPurchaseVerificationFailed, so a failed verification reports the
     * pricing-page position set most recently, even if it was set for an earlier screen.
     */
    private var lastPricingPagePosition: String? = null
    /**
     * Read only by createDocumentProperties.
     */
    private var referrerListId: String? = null
    private var childFolderProfiles: Any? = null

    /**
     * Readable from outside but written only by initialize.
     */
    var versionName: String = ""
        private set
    private var versionCode = 0L

    fun getVersionCode(): Long = versionCode

    /**
     * runCatching absorbs any failure from the package lookup. The version fields then keep "" and
     * 0 instead of the app crashing.
     */
    fun initialize(context: Context) {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()?.let {
            // PackageInfo.versionName can be null, so orEmpty keeps the field non-null.
            versionName = it.versionName.orEmpty()
            // PackageInfoCompat returns the long version code on every API level, including those
            // where only the int versionCode exists.
            versionCode = PackageInfoCompat.getLongVersionCode(it)
        }
    }

    fun addExperimentProperty(name: String, value: String) {
        experimentProperties[name] = value
    }

    fun setLastPricingPagePosition(position: String?) {
        lastPricingPagePosition = position
    }

    fun setReferrerListId(listId: String?) {
        referrerListId = listId
    }

    fun setChildFolderProfiles(folders: Any?) {
        childFolderProfiles = folders
    }

    /**
     * Every event passes through here. When there is neither a user uuid nor a stub uuid, the
     * event is dropped without any request being made.
     */
    private fun post(eventType: String, properties: Map<String, Any?>?) {
        val userId = accountManager.getUuidOrStubUuid() ?: return
        val eventProperties = HashMap<String, Any>()
        (experimentProperties + properties.orEmpty()).forEach { (key, value) -> if (value != null) eventProperties[key] = value }
        // The request is handed to enqueue together with a TrackEventCallback, so its outcome goes
        // to that callback and post returns without waiting.
        renvoriaService.postAnalyticsEvent(AnalyticsUserEventModel(userId, eventType, eventProperties)).enqueue(TrackEventCallback())
    }

    /**
     * The pairs become a map, where a later duplicate key overwrites an earlier one. With no
     * pairs, only the experiment properties are sent.
     */
    private fun track(eventType: String, vararg properties: Pair<String, Any?>) = post(eventType, mapOf(*properties))

    @JvmOverloads
    fun renvoriaEvent(eventType: EventType, properties: Map<String, Any?>? = null) = post(eventType.value, properties)

    /**
     * The same as renvoriaEvent, except that properties must be passed explicitly, even if null.
     */
    fun sendEvent(eventType: EventType, properties: Map<String, Any?>?) = renvoriaEvent(eventType, properties)

    /**
     * A null position is dropped in post, so the event arrives with no position key rather than an
     * empty one.
     */
    fun renvoriaEventWithPosition(eventType: EventType, position: String?) = renvoriaEvent(eventType, mapOf("position" to position))

    fun renvoriaEventWithReferrer(eventType: EventType, referrer: String?) = renvoriaEvent(eventType, mapOf("referrer" to referrer))

    fun renvoriaEventWithOrigin(eventType: EventType, origin: String?) = renvoriaEvent(eventType, mapOf("origin" to origin))

    /**
     * Nothing is sent here. The caller gets a mutable map to extend and pass on to renvoriaEvent.
     * Null entries stay in this map and are removed only when it reaches post.
     */
    fun createDocumentProperties(renvoria: Renvoria?): HashMap<String, Any?> =
        hashMapOf("renvoria_id" to renvoria?.uuid, "referrer_list_id" to referrerListId)

    /**
     * Sends whatever versionName initialize stored; before initialize it is the default value.
     */
    fun sendOpenAppEvent(context: Context) = track("open_app", "version" to versionName)

    /**
     * The position is not a parameter: it comes from setLastPricingPagePosition.
     */
    fun sendPurchaseVerificationFailed(errorKey: String?, errorMessage: String?, reason: Any?) = track(
        "purchase_verification_failed", "error_key" to errorKey, "error_message" to errorMessage, "reason" to reason,
        "position" to lastPricingPagePosition,
    )

    fun didCLickUpgradeButton(position: String?) = track("click_upgrade_button", "position" to position)

    fun didCompleteLearningGoal(type: String?, subjectId: String?, timeToPlayMinutes: Any?) =
        track("complete_learning_goal", "type" to type, "subject_id" to subjectId, "time_to_play" to timeToPlayMinutes)

    /**
     * The ?.toString() calls keep a missing value null, so post drops it instead of sending the
     * text "null". The same pattern runs through the methods below.
     */
    @JvmOverloads
    fun didOpenCollectionDetailsPage(campaign: Any?, position: RenvoriaPosition?, origin: String? = null) =
        track("open_collection_details_page", "collection" to campaign?.toString(), "position" to position?.toString(), "origin" to origin)

    fun didOpenLearningGoalScreen(position: Any?, isNewScreen: Boolean) =
        track("open_learning_goal_screen", "position" to position?.toString(), "is_new" to isNewScreen)

    fun didSearchImage(query: String?, rawQuery: String?, isLoading: Boolean) =
        track("search_image", "query" to query, "raw_query" to rawQuery, "loading" to isLoading)

    fun didSetLearningGoal(position: Any?, type: String?, goalsSelected: Any?, goalsTimeToPlay: Any?) = track(
        "set_learning_goal", "position" to position?.toString(), "type" to type, "goals" to goalsSelected?.toString(),
        "time_to_play" to goalsTimeToPlay?.toString(),
    )

    fun didShowLiveGameDoneButton() = track("show_live_game_done_button")

    /**
     * Lists are joined with the default ", " separator: ["math","art"] and [10, 20] are sent as
     * "math, art" and "10, 20". Empty lists send an empty string, which is not null and so is
     * kept.
     */
    fun updateUserBellaLor(subjectIds: List<String>, timesToPlay: List<Int>) =
        track("update_learning_goals", "subject_ids" to subjectIds.joinToString(), "times_to_play" to timesToPlay.joinToString())

    fun sendAddAvatarImage(avatarType: Any?) = track("add_avatar_image", "avatar_type" to avatarType?.toString())

    fun sendChangeLanguageEvent(oldLanguage: String?, newLanguage: String?) =
        track("change_language", "old_language" to oldLanguage, "new_language" to newLanguage)

    fun sendChangeThemeModeSetting(oldMode: Any?, newMode: Any?) =
        track("change_theme_mode", "old_mode" to oldMode?.toString(), "new_mode" to newMode?.toString())

    fun sendClickChallengeFriends(position: String?) = track("click_challenge_friends", "position" to position)

    fun sendClickCreateConflictResolution(choice: Any?, chosenDraft: Any?, otherDraft: Any?) =
        track("click_create_conflict_resolution", "choice" to choice?.toString())

    fun sendShowConflictResolutionDialogEvent(localDraft: Any?) = track("show_conflict_resolution_dialog")

    fun sendClickCreateGroupEvent(position: Any?, groupType: Any?) =
        track("click_create_group", "position" to position?.toString(), "group_type" to groupType?.toString())

    fun sendClickFollowSocialMedia(socialMedia: Any?, position: String?) =
        track("click_follow_social_media", "social_media" to socialMedia?.toString(), "position" to position)

    fun sendShowSocialMediaDialog(socialMedia: Any?) = track("show_social_media_dialog", "social_media" to socialMedia?.toString())

    fun sendClickLiveGameEvent(messageType: Any?, position: String?) =
        track("click_live_game", "message_type" to messageType?.toString(), "position" to position)

    fun sendShowLiveGameEvent(event: String?) = track("show_live_game", "event" to event)

    /**
     * The Boolean is sent as a value rather than as a string.
     */
    fun sendLiveGameCrashed(isRecovered: Boolean) = track("live_game_crashed", "recovered" to isRecovered)

    fun sendOpenControllerEvent(wasLinkJoining: Boolean) = track("open_controller", "link_joining" to wasLinkJoining)

    fun sendClickPlanBanner(productName: String?) = track("click_plan_banner", "product" to productName)

    fun sendCompleteWeeklySelectionEvent(position: String?) = track("complete_weekly_selection", "position" to position)

    fun sendCompletedDailyMissionEvent(retryCount: Any?) = track("completed_daily_mission", "retry_count" to retryCount)

    fun sendCreatePlaylistEvent(source: Any?) = track("create_playlist", "source" to source?.toString())

    fun sendSavePlaylistEvent(isUpdate: Boolean, playlist: Any?) = track("save_playlist", "update" to isUpdate)

    fun sendSavePlaylistFailEvent(isUpdate: Boolean, playlist: Any?, errorCode: Any?) =
        track("save_playlist_failed", "update" to isUpdate, "error_code" to errorCode)

    /**
     * Both counts are always present, so zero is sent as 0 and not dropped.
     */
    fun sendSharePlaylistEvent(sharedCount: Int, failedCount: Int) = track("share_playlist", "shared" to sharedCount, "failed" to failedCount)

    fun sendSharePlaylistLinkEvent(instanceId: Any?) = track("share_playlist_link", "instance_id" to instanceId)

    fun sendOpenFamilyAppEvent(appName: String?, sourceView: Any?) =
        track("open_family_app", "app" to appName, "source" to sourceView?.toString())

    fun sendDownloadFamilyAppEvent(appName: String?, sourceView: Any?) =
        track("download_family_app", "app" to appName, "source" to sourceView?.toString())

    fun sendOpenFamilyAppsOverviewEvent(position: String?) = track("open_family_apps_overview", "position" to position)

    fun sendJoinCourse(instance: Any?) = track("join_course")

    fun sendOpenCourse(instance: Any?, inventoryItemId: String?, canAccessContent: Boolean) =
        track("open_course", "inventory_item_id" to inventoryItemId, "can_access" to canAccessContent)

    fun sendStudyCourse(instance: Any?, courseId: Any?) = track("study_course", "course_id" to courseId)

    fun sendOpenNotesScanner(source: Any?) = track("open_notes_scanner", "source" to source?.toString())

    fun sendPlayFlashcardAnswerEvent(game: Any?, questionIndex: Int) = track("play_flashcard_answer", "question_index" to questionIndex)

    fun sendPlayChallengeEvent(game: Any?, questionIndex: Int) = track("play_challenge", "question_index" to questionIndex)

    fun sendPlaySmartPracticeEvent(game: Any?, questionIndex: Int) = track("play_smart_practice", "question_index" to questionIndex)

    fun sendPlayPreviewEvent(game: Any?, questionIndex: Int) = track("play_preview", "question_index" to questionIndex)

    fun sendPlayClassicEvent(game: Any?, questionIndex: Int) = track("play_classic", "question_index" to questionIndex)

    fun sendPlayTestYourselfEvent(game: Any?, questionIndex: Int) = track("play_test_yourself", "question_index" to questionIndex)

    fun sendReadAloudFailedEvent(game: Any?, message: String?, code: Any?, gameMode: Any?) =
        track("read_aloud_failed", "message" to message, "code" to code?.toString(), "game_mode" to gameMode?.toString())

    /**
     * Any of the six values may be null, and each null key is left out of the event on its own.
     */
    fun sendSearchEvent(
        searchSourceTag: Any?, tagIds: Any?, searchTerm: String?, languageKey: Any?, teacherLevel: Any?, position: String?,
    ) = track(
        "search", "source_tag" to searchSourceTag?.toString(), "tag_ids" to tagIds?.toString(), "term" to searchTerm,
        "language" to languageKey?.toString(), "teacher_level" to teacherLevel?.toString(), "position" to position,
    )

    fun sendSearchSmartCreatorEvent(hasTrialAccess: Boolean, menuOption: Any?, selectedText: Any?, sourceKey: Any?) = track(
        "search_smart_creator", "trial" to hasTrialAccess, "menu_option" to menuOption?.toString(), "source" to sourceKey?.toString(),
    )

    fun sendSelectedAvatar(setId: Any?) = track("selected_avatar", "set_id" to setId?.toString())

    fun sendUsedPodiumEmote(titleKey: Any?) = track("used_podium_emote", "emote" to titleKey?.toString())

    fun sendShowJoinStudyGroup(group: Any?) = track("show_join_study_group")

    fun sendSmartPracticePlayerFinishGameEvent(document: Any?, game: Any?) = track("smart_practice_finish_game")

    @JvmOverloads
    fun sendStartSinglePlayerForChosenPlaySoloMode(document: Any?, game: Any?, mode: Any?, sourceScreen: String? = null) =
        track("start_single_player", "mode" to mode?.toString(), "source" to sourceScreen)

    /**
     * The backend event name is "math_game_selected" and does not follow the method name, so a
     * search by method name will not find it in the data.
     */
    fun sendTorsaRioMathGameSelected(gameName: Any?, position: String?) =
        track("math_game_selected", "game" to gameName?.toString(), "position" to position)

    fun sendTorsaRioModeSelected(mode: Any?) = track("math_game_mode_selected", "mode" to mode?.toString())

    fun sendTorsaRioOpened(position: String?) = track("math_games_opened", "position" to position)
}
