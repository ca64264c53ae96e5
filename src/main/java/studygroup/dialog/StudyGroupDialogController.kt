/*
 * Shows every study group dialog of one activity in a single held RenvoriaDialog, whose presenter
 * each show method swaps through showWithPresenter. A StudyGroupPresenter is built with this
 * controller and receives the requests passed on here: the document state, picker clicks,
 * submitted and updated groups. Its calls come back as show methods. closeDialog and
 * dismissDialogSilently drop the held dialog, so the next show builds a new one. Activity and
 * permission results reach the create dialog only while it is the current presenter.
 */
package studygroup.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.fragment.app.FragmentActivity
import app.analytics.injection.SelectStudyGroupDialog
import app.injection.members.StudyGroupShareDialog
import com.renvoria.kids.R
import dialogs.ErrorDialogPresenter
import dialogs.MessageDialogPresenter
import leagues.LibraryLeaguesState
import leagues.toLibraryLeaguesState
import no.ixbevan.renvoria.android.bottomchooser.media.MediaSource
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import state.GroupListState
import studygroup.StudyGroupAccountPrompt
import studygroup.StudyGroupCreateDialog
import studygroup.StudyGroupResetLinkPrompt
import studygroup.StudyGroupStudentRequiredPrompt
import studygroup2.StudyGroupPresenter

/**
 * The view side of StudyGroupPresenter: keeps at most one RenvoriaDialog for the activity and
 * shows the study group dialogs (pick a group, create one, progress, errors, share) in it.
 */
class StudyGroupDialogController(val activity: FragmentActivity) {

    /**
     * The one dialog every show method reuses; null after a close, until the next
     * getOrCreateDialog or showErrorWithRetry.
     */
    private var dialog: RenvoriaDialog? = null
    /**
     * Runs only after the student-required prompt's action, in showStudyGroupSetup.
     */
    private var onClose: (() -> Unit)? = null
    /**
     * Built with this controller, so its results come back through the show methods below.
     */
    private val presenter = StudyGroupPresenter(this)

    /**
     * False when no dialog is held, as well as when the held one is hidden.
     */
    val isDialogShowing: Boolean
        get() = dialog?.isVisible == true

    val dialogType: RenvoriaDialog.DialogType?
        get() = dialog?.dialogType

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setOnClose(onClose: () -> Unit) {
        this.onClose = onClose
    }

    /**
     * Reuses the held dialog, so the study group dialogs replace each other in one window.
     */
    fun getOrCreateDialog(activity: Activity): RenvoriaDialog =
        dialog ?: RenvoriaDialog(activity).also { dialog = it }

    fun closeDialog() {
        // Closes with the animation (true), unlike dismissDialogSilently.
        dialog?.close(true)
        // Forgetting the dialog makes the next show create a fresh one instead of reusing a closed
        // window.
        dialog = null
    }

    fun dismissDialog() = closeDialog()

    /**
     * Closes without the close animation.
     */
    fun dismissDialogSilently() {
        dialog?.close(false)
        dialog = null
    }

    fun showRenvoriaDocument(
        dialog: RenvoriaDialog?,
        renvoria: Renvoria,
        groupsState: GroupListState,
        imageLauncher: ActivityResultLauncher<*>,
        onBackClick: () -> Unit
    ) {
        // An open dialog of the caller is taken over, so the group picker opens in it.
        if (dialog != null) this.dialog = dialog
        // The group list is turned into the leagues state the presenter takes; the dialog to use
        // is already set above.
        presenter.showRenvoriaDocumentState(renvoria, groupsState.toLibraryLeaguesState(), imageLauncher, onBackClick)
    }

    fun showStudyGroupDialog(
        libraryLeaguesState: LibraryLeaguesState,
        nameClickCallback: () -> Unit,
        photoClickCallback: () -> Unit,
        playPressCallback: (StudyGroup) -> Unit
    ) {
        // The picker replaces whatever the shared dialog was showing.
        val renvoriaDialog = getOrCreateDialog(activity)
        renvoriaDialog.showWithPresenter(
            SelectStudyGroupDialog(renvoriaDialog, libraryLeaguesState, nameClickCallback, photoClickCallback, playPressCallback)
        )
    }

    /**
     * Hands the launcher to the presenter's photo picker click.
     */
    fun startCreate(photoPickerLauncher: ActivityResultLauncher<*>) = presenter.onPhotoPickerClick(photoPickerLauncher)

    /**
     * Hands the launcher to the presenter's create request.
     */
    fun setupPhotoPicker(photoPickerLauncher: ActivityResultLauncher<*>) = presenter.onStudyGroupCreateRequested(photoPickerLauncher)

    /**
     * Shows the create dialog straight away, with no presenter call first.
     */
    fun attachPhotoPicker(photoPickerLauncher: ActivityResultLauncher<*>) = showCreateStudyGroupDialog(photoPickerLauncher)

    fun showCreateStudyGroupDialog(photoPickerLauncher: ActivityResultLauncher<*>) =
        attachPhotoPickerTo(photoPickerLauncher, getOrCreateDialog(activity))

    /**
     * The cast is unchecked, so a launcher of another input type fails only when the dialog
     * launches it.
     */
    @Suppress("UNCHECKED_CAST")
    fun attachPhotoPickerTo(photoPickerLauncher: ActivityResultLauncher<*>, renvoriaDialog: RenvoriaDialog) {
        // Submitting the form hands the entered group to the presenter.
        renvoriaDialog.showWithPresenter(
            StudyGroupCreateDialog(
                activity,
                renvoriaDialog,
                photoPickerLauncher as ActivityResultLauncher<PickVisualMediaRequest>
            ) { presenter.onStudyGroupSubmitted(it) }
        )
    }

    /**
     * Resetting the link of a shared group asks first, then updates the group.
     */
    fun createStudyGroup(studyGroup: StudyGroup) {
        val renvoriaDialog = getOrCreateDialog(activity)
        // Confirming passes the group to updateStudyGroup with true; cancelling calls nothing
        // here.
        renvoriaDialog.showWithPresenter(
            StudyGroupResetLinkPrompt(renvoriaDialog) { presenter.updateStudyGroup(studyGroup, true) }
        )
    }

    fun showStudyGroupSetup() {
        val renvoriaDialog = getOrCreateDialog(activity)
        // The prompt's action closes the dialog before the caller's onClose, so that callback sees
        // no dialog showing.
        renvoriaDialog.showWithPresenter(StudyGroupStudentRequiredPrompt(renvoriaDialog) {
            closeDialog()
            onClose?.invoke()
        })
    }

    fun showSignInRequired() {
        val renvoriaDialog = getOrCreateDialog(activity)
        // The prompt gets no callback from here.
        renvoriaDialog.showWithPresenter(StudyGroupAccountPrompt(renvoriaDialog))
    }

    /**
     * The three progress views share one message dialog and differ only in the dialog type they
     * report through dialogType.
     */
    fun showCreateStudyGroupProgress() = showProgress(RenvoriaDialog.DialogType.CREATING_STUDY_GROUP)

    fun showResetLinkProgress() = showProgress(RenvoriaDialog.DialogType.RESET_STUDY_GROUP_LINK_PROGRESS)

    fun showCreateGameProgress() = showProgress(RenvoriaDialog.DialogType.CREATING_CHALLENGE_PROGRESS)

    private fun showProgress(type: RenvoriaDialog.DialogType) {
        val renvoriaDialog = getOrCreateDialog(activity)
        // Every progress view shows the same loading text.
        renvoriaDialog.showWithPresenter(MessageDialogPresenter(renvoriaDialog, type, activity.getString(R.string.loading)))
    }

    fun showErrorWithRetry(retry: () -> Unit) {
        // The held dialog is closed first, because showGeneric opens a window of its own.
        closeDialog()
        // The generic dialog is kept as the held one, so a later show or close acts on it.
        dialog = RenvoriaDialog.showGeneric(activity, retry, null)
    }

    fun showStatus(code: Int) {
        val renvoriaDialog = getOrCreateDialog(activity)
        // The status code is passed on unchanged for the error dialog to present.
        renvoriaDialog.showWithPresenter(ErrorDialogPresenter(renvoriaDialog, code))
    }

    /**
     * A saved group is shown in the share dialog.
     */
    fun showStudyGroupSaved(studyGroup: StudyGroup, isNewGroup: Boolean) {
        val renvoriaDialog = getOrCreateDialog(activity)
        // Closing the share dialog also forgets it, as closeDialog does.
        renvoriaDialog.showWithPresenter(StudyGroupShareDialog(activity, renvoriaDialog, studyGroup) { closeDialog() })
    }

    /**
     * A picked image (request code 2 is MediaSource.PHOTOS) goes to the create dialog when it is
     * the one showing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick is dropped.
        if (resultCode != Activity.RESULT_OK) return
        // Results of other requests match no MediaSource and are ignored.
        val source = MediaSource.entries.firstOrNull { it.requestCode == requestCode } ?: return
        (dialog?.presenter as? StudyGroupCreateDialog)?.onMediaResult(source, data)
    }

    /**
     * A granted permission (the camera's) runs the chosen media source again.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // All permissions must be granted; an empty result, as from an interrupted request, counts
        // as refused.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        // A code that matches no MediaSource ends here; with no create dialog showing, the grant
        // is dropped.
        val source = MediaSource.entries.firstOrNull { it.requestCode == requestCode } ?: return
        (dialog?.presenter as? StudyGroupCreateDialog)?.onMediaChosen(source)
    }
}
