/*
 * Settings screen for removing a player id and the academy (org) link. start() passes the org id
 * as an extra, and onCreate reads it back to build a PlayerIdPresenter. onCreate also binds the
 * back, remove-player-id and remove-academy buttons, then asks the presenter to load. The remove
 * buttons only ask the presenter to show a dialog, and showRemoveDialog runs the supplied callback
 * once the user confirms. The public methods update views or open dialogs from outside onCreate.
 * The last shown dialog is kept so that back closes it before leaving the screen.
 */
package no.ixbevan.renvoria.android.playerid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.renvoria.kids.R
import app.ui.binding.PlayerIdBinding
import app.android.format2
import app.android.hide
import app.android.makeVisible
import no.ixbevan.renvoria.android.common.ActivityTransitions
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import app.playerid.join.PlayerIdPresenter
import app.api.setOnSafeClickListener

class PlayerIdSettingsActivity : BaseActivity() {

    private lateinit var binding: PlayerIdBinding
    /**
     * Holds the most recently shown dialog from showRemoveDialog or showGenericDialog. It stays
     * uninitialized until one of those runs, which is why onBackPressed checks it.
     */
    lateinit var renvoriaDialog: RenvoriaDialog
    lateinit var presenter: PlayerIdPresenter

    companion object {
        /**
         * Stores the org id under "extra_org_id", the same key onCreate reads, and applies the
         * enter transition after startActivity.
         */
        fun start(activity: Activity, orgId: String) {
            val intent = Intent(activity, PlayerIdSettingsActivity::class.java)
            intent.putExtra("extra_org_id", orgId)
            activity.startActivity(intent)
            ActivityTransitions.applyEnterTransition(activity)
        }
    }

    override fun onBackPressed() {
        // The isInitialized check is needed because renvoriaDialog is only assigned once a dialog
        // has been shown. Without it, pressing back before any dialog would throw.
        if (::renvoriaDialog.isInitialized && renvoriaDialog.isShowing()) {
            renvoriaDialog.close()
        } else {
            super.onBackPressed()
            ActivityTransitions.applyExitTransition(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerIdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty org id rather than null, so the presenter always
        // receives a String.
        val orgId = intent.getStringExtra("extra_org_id") ?: ""
        presenter = PlayerIdPresenter(this, orgId)

        bindCancelButton()
        bindRemovePlayerIdButton()
        bindRemoveAcademyButton()
        presenter.injectAndLoadPlayerId()
    }

    private fun bindRemoveAcademyButton() =
        binding.removeAcademyButton.setOnSafeClickListener { onRemoveAcademyClicked(it) }

    private fun onRemoveAcademyClicked(view: View) = presenter.showRemoveAcademyDialog()

    private fun bindRemovePlayerIdButton() =
        binding.removePlayerIdButton.setOnSafeClickListener { onRemovePlayerIdClicked(it) }

    private fun onRemovePlayerIdClicked(view: View) = presenter.showRemovePlayerIdDialog()

    private fun bindCancelButton() {
        val topBarBinding = binding.topBar
        // Turns the shared top bar into a single back-arrow icon by hiding the text cancel and ok
        // buttons. The icon goes through onBackPressed, so it closes an open dialog before
        // leaving.
        topBarBinding.cancel.hide()
        topBarBinding.cancelIcon.makeVisible()
        topBarBinding.ok.hide()
        topBarBinding.cancelIcon.setImageResource(R.drawable.ic_back_arrow)
        topBarBinding.cancelIcon.setOnSafeClickListener { onCancelClicked(it) }
    }

    private fun onCancelClicked(view: View) = onBackPressed()

    private fun onDialogCancel(dialog: RenvoriaDialog, view: View) = dialog.dismiss()

    /**
     * Dismisses first, so the confirm dialog is already gone when the removal callback runs.
     */
    private fun onDialogRemove(dialog: RenvoriaDialog, removeCallback: () -> Unit, view: View) {
        dialog.dismiss()
        removeCallback.invoke()
    }

    fun hideOrgViews() {
        binding.playerIdentifierContainer.hide()
        binding.separator.hide()
    }


    fun setRemoveAcademyInfo() =
        binding.removeAcademyInfo.setText(getString(R.string.player_id_remove_academy_info))

    /**
     * Builds a confirm dialog with no close button. Cancel only dismisses it, while the remove
     * button dismisses it and then runs removeCallback. The dialog is stored after present() so
     * back can close it.
     */
    fun showRemoveDialog(
        type: RenvoriaDialog.DialogType,
        @StringRes titleRes: Int,
        @StringRes infoRes: Int,
        removeCallback: () -> Unit
    ) {
        val dialog = RenvoriaDialog(this)
        dialog.init(getString(titleRes), getString(infoRes), type)
        dialog.setCloseButtonVisibility(View.GONE)
        dialog.addCancelButton { view -> onDialogCancel(dialog, view) }
        dialog.addButton(
            getString(R.string.player_id_remove_dialog_button),
            R.color.colorTextLight,
            R.color.red2
        ) { view -> onDialogRemove(dialog, removeCallback, view) }
        dialog.present(true)

        renvoriaDialog = dialog
    }

    /**
     * Replaces any stored dialog, so back closes this generic one instead.
     */
    fun showGenericDialog() {
        renvoriaDialog = RenvoriaDialog.showGeneric(this)
    }

    fun bindPlayerId(playerId: PlayerId?) =
        binding.logoView.bindPlayer(playerId)


    /**
     * Hides the same separator as hideOrgViews, so hiding either section also removes the
     * separator.
     */
    fun hideOrgCard() {
        binding.academyContainer.hide()
        binding.separator.hide()
    }

    fun setParticipantId(participantId: String) =
        binding.participantId.setText(participantId)

    fun setRemoveInfo(orgName: String)  {
        // orgName is passed as both format arguments.
        binding.removePlayerIdInfo.text = getString(R.string.player_id_remove_info).format2(
            orgName, orgName)
    }

    /**
     * Hides the logo view that bindPlayerId fills, not the removeAcademyInfo text.
     */
    fun hideAcademyInfo() = binding.logoView.hide()

    fun setOrgNameText(orgName: String) {
        binding.topBar.title.setText(orgName)
    }
}
