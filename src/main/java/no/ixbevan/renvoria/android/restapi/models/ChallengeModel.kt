/*
 * Holds everything known about a challenge: ids and pin, timing, player lists, options, quiz
 * master and related quiz, group and course data. The full constructor sets every field. The short
 * one sets only ids, pin, end time, options and host organisation, and leaves the rest null, zero
 * or at their initial values. addChallengeProperties copies challenge facts into a caller's map.
 * isEternalChallenge and scoringVersion derive values from the timing and the options.
 */
package no.ixbevan.renvoria.android.restapi.models

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import app.group.access.GroupType

class ChallengeModel {
    /**
     * The only field both constructors require to be non-null.
     */
    val challengeId: String
    val pin: String?
    val quizId: String?
    val deviceId: String?
    val startTime: Long
    val endTime: Long
    val maxPlayers: Int
    val quizMaster: QuizMasterModel?
    @SerializedName("game_options")
    val gameOptions: ChallengeOptionsModel?
    val compatibilityLevel: Int
    /**
     * Mutable, so metadata can be replaced after construction.
     */
    var metadata: ChallengeMetadataModel?
    val challengeUsersList: List<ChallengeUserModel?>?
    val failedJoiners: List<String?>?
    val failedJoinerCount: Long
    val kickedPlayerCids: List<Int?>?
    val organisationId: String?
    val hostOrganisationId: String?
    var game: ChallengeGameModel? = null
    var renvoria: RenvoriaDocumentModel? = null
    var groupType: GroupType? = null
    val groupId: String?
    val title: String?
    val cover: RenvoriaImageMetadataModel?
    var finishedUserIds: List<String>? = null
    /**
     * Like game, renvoria, groupType and finishedUserIds, this has an initializer, so the short
     * constructor leaves it at that default.
     */
    var createdTimestamp: Long = 0
    val courseInstanceId: String?
    val questionsCount: Int

    constructor(challengeId: String,
                pin: String? = null,
                quizId: String? = null,
                deviceId: String? = null,
                startTime: Long = 0L,
                endTime: Long = 0L,
                maxPlayers: Int = 0,
                quizMaster: QuizMasterModel? = null,
                gameOptions: ChallengeOptionsModel? = null,
                compatibilityLevel: Int = 0,
                metadata: ChallengeMetadataModel? = null,
                challengeUsersList: List<ChallengeUserModel?>? = null,
                failedJoiners: List<String?>? = null,
                failedJoinerCount: Long = 0L,
                kickedPlayerCids: List<Int?>? = null,
                organisationId: String? = null,
                hostOrganisationId: String? = null,
                game: ChallengeGameModel? = null,
                renvoria: RenvoriaDocumentModel? = null,
                groupType: GroupType? = null,
                groupId: String? = null,
                title: String? = null,
                cover: RenvoriaImageMetadataModel? = null,
                finishedUserIds: List<String>? = null,
                createdTimestamp: Long = 0L,
                courseInstanceId: String? = null,
                questionsCount: Int = 0) {
        this.challengeId = challengeId
        this.pin = pin
        this.quizId = quizId
        this.deviceId = deviceId
        this.startTime = startTime
        this.endTime = endTime
        this.maxPlayers = maxPlayers
        this.quizMaster = quizMaster
        this.gameOptions = gameOptions
        this.compatibilityLevel = compatibilityLevel
        this.metadata = metadata
        this.challengeUsersList = challengeUsersList
        this.failedJoiners = failedJoiners
        this.failedJoinerCount = failedJoinerCount
        this.kickedPlayerCids = kickedPlayerCids
        this.organisationId = organisationId
        this.hostOrganisationId = hostOrganisationId
        this.game = game
        this.renvoria = renvoria
        this.groupType = groupType
        this.groupId = groupId
        this.title = title
        this.cover = cover
        this.finishedUserIds = finishedUserIds
        this.createdTimestamp = createdTimestamp
        this.courseInstanceId = courseInstanceId
        this.questionsCount = questionsCount
    }

    /**
     * Starts at 0, so isEternalChallenge compares the raw endTime against 90 days in milliseconds.
     * Any endTime at or above 7,776,000,000 counts as eternal.
     */
    constructor(challengeId: String, pin: String, quizId: String, endTime: Long,
                gameOptions: ChallengeOptionsModel, hostOrganisationId: String?) {
        this.challengeId = challengeId
        this.pin = pin
        this.quizId = quizId
        deviceId = null
        startTime = 0L
        this.endTime = endTime
        maxPlayers = 0
        quizMaster = null
        this.gameOptions = gameOptions
        compatibilityLevel = 0
        // Captures the current device's user agent and screen at construction time.
        metadata = ChallengeMetadataModel()
        challengeUsersList = null
        failedJoiners = null
        failedJoinerCount = 0L
        kickedPlayerCids = null
        organisationId = null
        this.hostOrganisationId = hostOrganisationId
        groupId = null
        title = null
        cover = null
        courseInstanceId = null
        questionsCount = 0
    }

    /**
     * Writes into the given map and returns that same map, overwriting keys that already exist.
     * Boolean facts are stored as the strings "True" and "False".
     */
    fun addChallengeProperties(properties: HashMap<String, Any?>, currentUserId: String?): HashMap<String, Any?> {
        properties["challenge_id"] = challengeId
        // Stored as null when there is no quiz master.
        properties["challenge_creator_username"] = quizMaster?.username

        // Without options, none of the six option keys are written. Keys left over from earlier
        // use of the map stay as they were.
        if (gameOptions != null) {
            properties["game_option_randomise_answer_order"] =
                if (gameOptions.isRandomizeAnswers()) "True" else "False"
            properties["game_option_hide_player_position"] =
                if (gameOptions.isHidePlayerRank()) "True" else "False"
            properties["game_option_question_timer"] =
                if (gameOptions.isQuestionTimer()) "True" else "False"
            properties["game_option_premium_branding"] =
                if (gameOptions.isPremiumBranding()) "True" else "False"
            properties["game_option_player_id"] =
                if (gameOptions.isParticipantId()) "True" else "False"
            properties["game_option_personalised_learning"] =
                if (gameOptions.isSmartPractice()) "True" else "False"
        }

        // The host organisation id is written under the name key, and only when it is non-null and
        // non-empty.
        if (!TextUtils.isEmpty(hostOrganisationId)) {
            properties["host_organisation_name"] = hostOrganisationId
        }

        // True when the given user is the challenge's quiz master
        properties["hosted_game"] = if (currentUserId != null && currentUserId == quizMaster?.uuid) "True" else "False"

        return properties
    }

    val isEternalChallenge: Boolean
        get() {
            // Both values are in milliseconds. For example, startTime 0 and endTime 7,776,000,000
            // gives exactly 90 days, which counts as eternal, while one millisecond less does not.
            val runningTime = endTime - startTime
            return runningTime >= ETERNAL_CHALLENGE_MS
        }

    /**
     * Falls back to 0 when the challenge has no options.
     */
    val scoringVersion: Int
        get() = gameOptions?.scoringVersion() ?: 0

    companion object {
        const val ETERNAL_CHALLENGE_DAYS: Long = 90
        /**
         * 90 × 86,400,000 = 7,776,000,000 ms.
         */
        const val ETERNAL_CHALLENGE_MS: Long = ETERNAL_CHALLENGE_DAYS * 24 * 60 * 60 * 1000
        /**
         * 7 × 86,400,000 = 604,800,000 ms.
         */
        const val INACTIVE_CHALLENGE_MS: Long = 7L * 24 * 60 * 60 * 1000
    }
}
