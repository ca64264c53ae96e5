/*
 * Gson-mapped challenge options, filled either from JSON by field name or from a RenvoriaGame
 * through the secondary constructor. Most fields are nullable, so the is-accessors at the bottom
 * turn a null into a fixed fallback. Reading through them gives the same defaults everywhere,
 * unlike reading the raw properties.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import com.google.gson.annotations.SerializedName
/**
 * Primary-constructor defaults apply only when an argument is omitted; an explicit null stays null
 * and is resolved later by the accessors.
 */
class ChallengeOptionsModel(
    @SerializedName("randomize_answers") val randomizeAnswers: Boolean? = true,
    @SerializedName("hide_player_rank") val hidePlayerRank: Boolean? = false,
    @SerializedName("question_timer") val questionTimer: Boolean? = true,
    @SerializedName("premium_branding") val premiumBranding: Boolean? = null,
    @SerializedName("smart_practice") var smartPractice: Boolean? = null,
    @SerializedName("participant_id") var participantId: Boolean? = null,
    @SerializedName("namerator") val namerator: Boolean? = null,
    @SerializedName("participant_id_placeholder") val participantIdPlaceholder: String? = null,
    @SerializedName("participant_id_placeholder_type") val participantIdPlaceholderType: String? = null,
    @SerializedName("send_players_incorrect_text_answers") val sendPlayersIncorrectTextAnswers: Boolean? = null,
    @SerializedName("ghost_mode") val ghostMode: Boolean? = null,
    @SerializedName("scoring_version") val scoringVersion: Int? = null,
    @SerializedName("group_challenge") val groupChallenge: Boolean? = null,
    @SerializedName("child_safe_open_ended_question_format") var childSafeOpenEndedQuestion: Boolean? = null,
    @SerializedName("live_sharing") val liveSharing: Boolean? = null,
    @SerializedName("login_required") val loginRequired: Boolean? = null
) {

    /**
     * Copies each flag straight from the game except groupChallenge, which is true whenever the
     * game has any group id; loginRequired is not passed and stays null.
     */
    constructor(game: RenvoriaGame) : this(
        randomizeAnswers = game.isRandomiseAnswers(),
        hidePlayerRank = game.isHidePlayerRank(),
        questionTimer = game.hasQuestionTimer(),
        premiumBranding = game.isPremiumBranding(),
        smartPractice = game.isPersonalizedLearning(),
        participantId = game.isPlayerIdEnabled(),
        namerator = game.isNamerator,
        participantIdPlaceholder = game.getParticipantIdPlaceholder(),
        participantIdPlaceholderType = game.getParticipantIdPlaceholderType(),
        sendPlayersIncorrectTextAnswers = game.isSendIncorrectTextAnswers(),
        ghostMode = game.isGhostMode(),
        scoringVersion = game.getScoringVersion(),
        groupChallenge = game.getGroupId() != null,
        childSafeOpenEndedQuestion = game.isChildSafeOpenEnded(),
        liveSharing = game.isLiveSharing()
    )

    /**
     * Randomize answers and the question timer read as on when unset, and hidePlayerRank as off.
     * For example, questionTimer = null makes isQuestionTimer() return true, while premiumBranding
     * = null makes isPremiumBranding() return false, as do the other == true checks below.
     */
    fun isRandomizeAnswers() = randomizeAnswers ?: true
    fun isHidePlayerRank() = hidePlayerRank ?: false
    fun isQuestionTimer() = questionTimer ?: true
    fun isPremiumBranding() = premiumBranding == true
    fun isSmartPractice() = smartPractice == true
    fun isParticipantId() = participantId == true
    fun isNamerator() = namerator == true
    fun isSendIncorrectTextAnswers() = sendPlayersIncorrectTextAnswers == true
    fun isGhostMode() = ghostMode == true
    /**
     * A missing scoring version is treated as version 1.
     */
    fun scoringVersion() = scoringVersion ?: 1
    fun isChildSafeOpenEndedQuestion() = childSafeOpenEndedQuestion == true
    fun isLiveSharing() = liveSharing == true
}
