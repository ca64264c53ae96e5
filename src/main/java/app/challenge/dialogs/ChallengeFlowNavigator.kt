/*
 * Routes each step of the challenge flow into one shared RenvoriaDialog. Every show method takes
 * an optional existing dialog and stores it, or a new one for the activity, in dialog, then
 * attaches a presenter for that step. Because dialog is replaced on each call, closeDialog closes
 * the dialog from the most recent call that set it. Mode and game starts only reassign dialog and
 * hand control to a ChallengeLauncher built with this navigator. Purchase and upgrade calls leave
 * the dialog untouched and go to billing helpers.
 */
package app.challenge.dialogs

import androidx.fragment.app.FragmentActivity
import app.billing.state.ComparePlansHelper
import app.injection.members.ChallengeDialogPresenter
import com.renvoria.kids.R
import dialogs.AccountLoginDialog
import dialogs.AccountStatusView
import dialogs.ChallengeUnavailablePresenter
import dialogs.ErrorDialogPresenter
import dialogs.MessageDialogPresenter
import dialogs.PlayerIdTermsPresenter
import dialogs.PlayerLimitDialog
import dialogs.StubUserErrorDialog
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel

class ChallengeFlowNavigator(val activity: FragmentActivity) {

    /**
     * Readable from outside but reassigned only by this class's show methods; it starts as a fresh
     * dialog, so it always holds a value.
     */
    var dialog: RenvoriaDialog = RenvoriaDialog(activity)
        private set

    /**
     * Declared after dialog, so by the time this navigator is handed to the launcher during
     * construction, dialog is already set.
     */
    private val challengePresenter: ChallengeLauncher = ChallengeLauncher(this)

    fun closeDialog() {
        dialog.close()
    }

    fun hideChallengeFlow() {
        challengePresenter.release()
    }

    fun cancelChallenge() {
        challengePresenter.resumePendingChallenge()
    }

    fun setCallback(listener: () -> Unit) {
        challengePresenter.setWorkspaceCallback(listener)
    }

    fun showRenvoriaDocument(existingDialog: RenvoriaDialog?, renvoriaDocument: Renvoria) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(ChallengeUnavailablePresenter(dialog, renvoriaDocument))
    }

    /**
     * Does not touch dialog; the optional product and the position string go straight to the
     * compare-plans screen.
     */
    fun openPurchase(product: Product?, position: String) {
        ComparePlansHelper.launchWithProduct(activity, product, position)
    }

    fun openUpgrade(position: String, feature: Feature) {
        SubscriptionFlowHelper.openUpgradeFlow(activity, position, feature)
    }

    fun showChallengeOptions(
        dialog: RenvoriaDialog?,
        renvoriaDocument: Renvoria,
        startTime: Long,
        options: ChallengeOptionsModel?,
        maxPlayers: Int,
        onUpgradeCallback: () -> Unit,
        onCreateCallback: CreationClickCallback
    ) {
        // The parameter shadows the property, hence the explicit this.dialog; the same chosen
        // dialog is also passed into the presenter.
        this.dialog = dialog ?: RenvoriaDialog(activity)
        this.dialog.showWithPresenter(
            AccountStatusView(
                activity,
                this.dialog,
                renvoriaDocument,
                startTime,
                options,
                maxPlayers,
                onUpgradeCallback,
                onCreateCallback
            )
        )
    }

    fun showCountdown(existingDialog: RenvoriaDialog?, timeInSeconds: Int) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(ErrorDialogPresenter(dialog, timeInSeconds))
    }

    fun showCreatingProgress(existingDialog: RenvoriaDialog?, isLiveGameShare: Boolean) {
        // Picks the progress text: live game sharing gets its own string, and every other creation
        // uses the assignment string.
        val creatingText = if (isLiveGameShare) {
            activity.getString(R.string.live_sharing_creating_game)
        } else {
            activity.getString(R.string.create_renvoria_assignment)
        }

        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(
            MessageDialogPresenter(
                dialog,
                RenvoriaDialog.DialogType.CREATING_CHALLENGE_PROGRESS,
                creatingText
            )
        )
    }

    fun showLoginPrompt(existingDialog: RenvoriaDialog?, doneCallback: DoneCallback, loginCallback: () -> Unit) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(
            AccountLoginDialog(
                dialog,
                RenvoriaPosition.CHALLENGE,
                stubAccountCallback = doneCallback,
                loginCallback = loginCallback
            )
        )
    }

    fun showTryAgain(existingDialog: RenvoriaDialog?, maxPlayers: Int, tryAgainCallback: () -> Unit) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(StubUserErrorDialog(dialog, maxPlayers, tryAgainCallback))
    }

    fun showAgreement(existingDialog: RenvoriaDialog?, hasEmail: Boolean, agreementCallback: AgreementCallback) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(PlayerIdTermsPresenter(dialog, hasEmail, agreementCallback))
    }

    fun showChallengeDialog(
        existingDialog: RenvoriaDialog?,
        renvoriaDocument: Renvoria,
        challengeModel: ChallengeModel? = null,
        game: RenvoriaGame? = null,
        loadGame: Boolean = false
    ) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        // The trailing lambda is the presenter's callback and loads a game only when loadGame was
        // requested. With the defaults (no challengeModel, loadGame false) nothing is loaded; with
        // loadGame true but no model, a null challenge id is passed.
        dialog.showWithPresenter(ChallengeDialogPresenter(dialog, renvoriaDocument, challengeModel, game) {
            if (loadGame) {
                challengePresenter.loadChallengeGame(challengeModel?.challengeId)
            }
        })
    }

    fun showPlatformShare(existingDialog: RenvoriaDialog?, platform: String) {
        dialog = existingDialog ?: RenvoriaDialog(activity)
        dialog.showWithPresenter(PlayerLimitDialog(dialog, platform))
    }

    /**
     * Same as showChallengeMode with the default mode, CreateMode.Default(), whose autoCreate is
     * false.
     */
    fun showDocumentMode(dialog: RenvoriaDialog?, renvoriaDocument: Renvoria) =
        showChallengeMode(
            dialog,
            renvoriaDocument
        )

    fun showChallengeMode(
        dialog: RenvoriaDialog? = null,
        renvoriaDocument: Renvoria,
        mode: CreateMode = CreateMode.Default()
    ) {
        // Only selects the dialog; nothing is shown here, and the launcher takes over from start
        // with the document and mode.
        this.dialog = dialog ?: RenvoriaDialog(activity)
        challengePresenter.start(renvoriaDocument, mode)
    }

    fun showGameDialog(existingDialog: RenvoriaDialog? = null, renvoriaDocument: Renvoria, game: RenvoriaGame) {
        // As in showChallengeMode, the dialog is chosen before the launcher starts, here for a
        // ghost challenge against the given game.
        this.dialog = existingDialog ?: RenvoriaDialog(activity)
        challengePresenter.startGhostChallenge(renvoriaDocument, game)
    }
}
