/*
 * Decides whether joining a challenge can go ahead at once or must first collect a participant ID.
 * Both public entry points feed joinChallenge, which checks the host organisation, the challenge
 * and the placeholder rules. It then fetches any stored player ID, asks the server whether that ID
 * exists, and either calls the success callback or opens the ID input dialog. An ID entered in the
 * dialog is checked on the server again and, if it is absent, created through the repository and
 * confirmed before success runs. Server results arrive through callbacks, so each path ends by
 * calling a supplied callback or showing an error.
 */
package app.playerid.join

import android.app.Activity
import android.view.View
import app.api.RequestChain
import app.challenge.AcceptChallengeDialog
import app.challenge.ChallengeDetails
import app.network2.RenvoriaApi
import app.playerid.PlayerIdRepository
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.QuizDocument
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.playerid.PlayerId
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.ParticipantIdPlaceholderType

/**
 * Controller that wraps calls related to the participant ID feature.
 * Launches dialog logic.
 */
class ChallengeJoinController
    @Inject
    constructor(
        private val playerIdRepository: PlayerIdRepository,
        private val renvoriaService: RenvoriaApi,
        private val workspaceManager: RenvoriaWorkspaceManager
    ) {
        // Runs when the user submits an ID in the dialog. The buttons are disabled for the round
        // trip so the ID cannot be sent twice, and the paths that keep the dialog open turn them
        // back on. An ID the server already knows keeps the dialog open; an unknown one is created
        // under the host organisation and then confirmed.
        private fun checkAndConfirm(
            dialog: AcceptChallengeDialog,
            hostOrganisationId: String,
            participantId: String,
            challengeId: String,
            successCallback: () -> Unit
        ) {
            dialog.setButtonsEnabled(false)

            checkExistence(challengeId, participantId) { exist ->
                if (exist) {
                    dialog.dismissKeyboard()
                    dialog.setButtonsEnabled(true)
                } else {
                    // does not exist: create
                    playerIdRepository.addParticipant(hostOrganisationId, participantId,
                        { playerId -> confirmOrganisation(playerId, successCallback) },
                        {
                            showGenericError()
                            dialog.setButtonsEnabled(true)
                        }
                    )
                }
            }
        }

        // Without a stored ID the input dialog is shown. With one, the server's answer picks the
        // callback through selectCallback: an ID reported as existing still shows the dialog, and
        // an unknown one lets the join go ahead.
        private fun verifyParticipant(
            challengeId: String,
            showCallback: () -> Unit,
            successCallback: () -> Unit,
            playerId: PlayerId?
        ) {
            if (playerIdRepository.hasParticipantId(playerId)) {
                // has participant id: verify its existence
                checkExistence(challengeId, playerId!!.participantId) { exist ->
                    selectCallback(showCallback, successCallback, exist)
                }
            } else {
                showCallback()
            }
        }

        // Maps exist=true to showing the dialog and exist=false to success, which matches
        // checkAndConfirm keeping the dialog open for a known ID.
        private fun selectCallback(showCallback: () -> Unit, successCallback: () -> Unit, exist: Boolean) {
            if (exist) {
                showCallback()
            } else {
                successCallback()
            }
        }

        // With no current activity, the stored-ID dialog is skipped and success runs at once;
        // otherwise success waits for that dialog's callback.
        private fun confirmOrganisation(playerId: PlayerId, successCallback: () -> Unit) {
            val current = RenvoriaApplication.currentActivity
            if (current == null) successCallback() else {
                PlayerIdStoredDialog(current, playerId.orgName) { successCallback() }
                    .present(false)
            }
        }

        // A null result from the server counts as false, so the ID is treated as not existing. On
        // error only the generic dialog is shown and selectCallback is never called, so the
        // caller's flow stops there.
        private fun checkExistence(challengeId: String, participantId: String, selectCallback: (Boolean) -> Unit) {
            RequestChain.from(renvoriaService.checkParticipantId(challengeId, participantId))
                .onSuccess { exist -> selectCallback(exist ?: false) }
                .onError { error -> showGenericError() }
                .start()
        }

        // Does nothing when no activity is current.
        private fun showGenericError() {
            val current = RenvoriaApplication.currentActivity
            if (current != null) {
                RenvoriaDialog.showGeneric(current)
            }
        }

        private fun presentChallengeDialog(
            dialog: AcceptChallengeDialog,
            document: QuizDocument,
            gameModel: RenvoriaGame?,
            challengeModel: ChallengeModel?,
            hostOrganisationId: String,
            challengeId: String,
            successCallback: () -> Unit
        ) {
            // Values from the game take precedence over the challenge's game options. When both
            // are null, the null is passed on to showPlayerIdInput and toEnum.
            val placeholder = gameModel?.participantIdPlaceholder ?: challengeModel?.gameOptions?.participantIdPlaceholder
            // Uses the same precedence as placeholder, so a type set on the game wins even when
            // the challenge options set a different one.
            val placeholderType = gameModel?.participantIdPlaceholderType ?: challengeModel?.gameOptions?.participantIdPlaceholderType

            // The confirm action casts the entered value to String. The cancel action only
            // dismisses the dialog and never calls successCallback, so cancelling leaves the join
            // unfinished.
            dialog.showPlayerIdInput(
                placeholder,
                ParticipantIdPlaceholderType.toEnum(placeholderType),
                { participantId ->
                    checkAndConfirm(dialog, hostOrganisationId, participantId as String, challengeId, successCallback)
                },
                {
                    dialog.dismissWithAnimation(true, null)
                }
            )

            // Posted after the input is shown, carrying the document plus whichever of the
            // challenge model and game is non-null.
            EventBus.getDefault().post(ChallengeDetails(document, challengeModel, gameModel))
        }

        fun joinWithGame(challenge: RenvoriaGame, successCallback: () -> Unit) {
            // Takes the game path: there is no dialog and no challenge model, so the game's
            // renvoria document is used and joinChallenge must build its own dialog from the
            // current activity.
            joinChallenge(null,  challenge.renvoria, null, challenge, successCallback)
        }

        fun joinWithModel(dialog: AcceptChallengeDialog, challengeModel: ChallengeModel, document: QuizDocument, successCallback: () -> Unit) {
            // Takes the model path, reusing the caller's dialog.
            joinChallenge(dialog, document, challengeModel, null, successCallback)
        }

        private fun joinChallenge(dialog: AcceptChallengeDialog?, document: QuizDocument, challengeModel: ChallengeModel?, gameModel: RenvoriaGame?, successCallback: () -> Unit) {
            // The game's values win over the model's. If either value ends up null, all checks
            // below are skipped.
            val hostOrganisationId = gameModel?.hostOrganisationId ?: challengeModel?.hostOrganisationId
            val challengeId = gameModel?.challengeId ?: challengeModel?.challengeId
            val current = RenvoriaApplication.currentActivity

            // check if challenge has allowed placeholder handling: otherwise, we always allow join
            if (hostOrganisationId != null && challengeId != null && (current != null || dialog != null)) {
                // Read from the challenge model only, so on the joinWithGame path a null type is
                // passed to isPlaceholderAllowed.
                val placeholderType = challengeModel?.gameOptions?.participantIdPlaceholderType
                if (playerIdRepository.isPlaceholderAllowed(placeholderType, workspaceManager)) {
                    // check if challenge already exists: otherwise, allowed access
                    if (!playerIdRepository.hasChallenge(challengeId)) {
                        // verify if there is a registered participant
                        playerIdRepository.fetchPlayerIdForOrg(hostOrganisationId) { playerId ->
                            val showCallback = {
                                presentChallengeDialog(
                                    dialog ?: AcceptChallengeDialog(current),
                                    document,
                                    gameModel,
                                    challengeModel,
                                    hostOrganisationId,
                                    challengeId,
                                    successCallback
                                )
                            }
                            // current is captured once on entry, so the fallback
                            // AcceptChallengeDialog uses that activity even though it runs later
                            // from async callbacks. The guard above ensured current was non-null
                            // whenever dialog is null.
                            verifyParticipant(challengeId, showCallback, successCallback, playerId)
                        }
                        // Returns so successCallback does not also run here; from this point the
                        // async callbacks finish the join.
                        return
                    }
                }
            }

            // Reached when either ID is missing, no activity or dialog is available, placeholders
            // are not allowed, or the repository already has the challenge.
            successCallback()
        }
    }
