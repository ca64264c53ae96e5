/*
 * Runs once through onCreate and sets up the whole dialog: it titles the dialog with the document,
 * inflates the options content, sets each switch from the starting options and hides the rows the
 * account lacks a feature for. The create button builds a new ChallengeOptionsModel when it is
 * pressed, so it reads the switches as they are then. Fields with no switch (premium branding,
 * child-safe open-ended questions, live sharing) are copied from the starting model.
 */
package dialogs

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.api.setOnSafeClickListener
import app.ui.binding.ChallengeCreateDialogContentBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel

/**
 * The challenge options dialog: the game option switches, the player limit's upgrade button, and
 * a create button (labelled by labelResId) that reports the end time and the chosen options.
 * Options the account has no feature for are not offered and keep their given value.
 */
class AccountStatusView(
    private val activity: FragmentActivity,
    private val dialog: RenvoriaDialog,
    private val document: Renvoria,
    private val endTime: Long,
    private val options: ChallengeOptionsModel?,
    private val labelResId: Int,
    private val onUpgradeCallback: () -> Unit,
    private val onCreateCallback: (Long, ChallengeOptionsModel) -> Unit
) : DialogPresenter(dialog) {

    override fun onCreate() {
        super.onCreate()

        val accountManager = (activity.application as RenvoriaApplication).accountManager
        // With null options, every switch starts from a default model, and the fields with no
        // switch are copied from that same default.
        val initial = options ?: ChallengeOptionsModel()

        dialog.init(document.title, null, RenvoriaDialog.DialogType.CREATE_CHALLENGE)

        // Inflated unattached, with dialogView only giving the layout parameters; addContentView
        // on the next line is what adds it.
        val binding = ChallengeCreateDialogContentBinding.inflate(LayoutInflater.from(dialog.context), dialog.dialogView, false)
        dialog.addContentView(binding.root)

        binding.gameOptionRandomizeSwitch.isChecked = initial.isRandomizeAnswers()
        binding.gameOptionHidePlayerRankSwitch.isChecked = initial.isHidePlayerRank()
        binding.gameOptionQuestionTimerSwitch.isChecked = initial.isQuestionTimer()
        binding.gameOptionSmartPracticeSwitch.isChecked = initial.isSmartPractice()
        binding.gameOptionPlayerIdSwitch.isChecked = initial.isParticipantId()

        // Read once here; the create button uses these same two values, so a hidden row's switch
        // never decides its option.
        val canSmartPractice = accountManager.hasFeature(Feature.SMART_PRACTICE_GAME_OPTION)
        val canPlayerId = accountManager.hasFeature(Feature.PLAYER_IDENTIFIER)
        binding.challengeOptionSmartPractice.isVisible = canSmartPractice
        binding.challengeOptionPlayerId.isVisible = canPlayerId

        binding.challengePlayerLimitUpgradeButton.setOnSafeClickListener { onUpgradeCallback() }

        dialog.addCancelButton { dialog.close() }
        dialog.addButton(dialog.context.getString(labelResId), R.color.colorTextLight, R.color.green2) {
            // For example, without SMART_PRACTICE_GAME_OPTION and with options whose smartPractice
            // is true, the result keeps smartPractice true, whatever the hidden switch holds.
            onCreateCallback(
                endTime,
                ChallengeOptionsModel(
                    randomizeAnswers = binding.gameOptionRandomizeSwitch.isChecked,
                    hidePlayerRank = binding.gameOptionHidePlayerRankSwitch.isChecked,
                    questionTimer = binding.gameOptionQuestionTimerSwitch.isChecked,
                    premiumBranding = initial.premiumBranding,
                    smartPractice = if (canSmartPractice) binding.gameOptionSmartPracticeSwitch.isChecked else initial.smartPractice,
                    participantId = if (canPlayerId) binding.gameOptionPlayerIdSwitch.isChecked else initial.participantId,
                    childSafeOpenEndedQuestion = initial.childSafeOpenEndedQuestion,
                    liveSharing = initial.liveSharing,
                )
            )
        }
    }
}
