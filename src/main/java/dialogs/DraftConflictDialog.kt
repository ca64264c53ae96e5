/*
 * All setup happens in init rather than onCreate: dependencies are injected, the dialog is made
 * modal, the local draft is bound into an inflated card, two buttons are added and a show event is
 * sent to analytics. Keeping the draft persists it through the editor. Creating a new one clears
 * the draft's uuid, marks it published, and then either syncs it at once or first waits for the
 * repository to delete the remote copy. Both paths close the dialog and log the choice as a
 * DraftChoice.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import app.creator.RenvoriaEditor
import app.ui.binding.DraftConflictRemoteDeletedDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.DraftChoice
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import javax.inject.Inject

/**
 * Shown when the remote copy of a local draft has been deleted. The user either turns the draft
 * into a new renvoria or keeps it only as a local draft.
 */
class DraftConflictDialog(
    private val view: RenvoriaDialog,
    private val localDraft: Renvoria
) : DialogPresenter(view) {

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    @Inject
    lateinit var analytics: Analytics

    init {

        // Injection must come first in init, because analytics is read on the last line of this
        // same block.
        RenvoriaApplication.getInstance(view.context).inject(this)

        view.apply {
            init(
                context.resources.getString(R.string.upload_renvoria_failed_title),
                context.resources.getString(R.string.draft_conflict_remote_deleted_text),
                RenvoriaDialog.DialogType.REMOTE_DRAFT_DELETED
            )

            setModal(true)

            val binding = DraftConflictRemoteDeletedDialogBinding.inflate(
                LayoutInflater.from(context),
                dialogView,
                false
            )

            // The holder comes from DraftConflictDialog2. bindRenvoriaInternal receives
            // hasOrganisation() along with fixed boolean flags, which are passed as given.
            val viewHolder = DraftConflictDialog2.createViewHolder(binding.localDraftContainer)

            viewHolder.bindRenvoriaInternal(
                localDraft,
                false,
                false,
                localDraft.hasOrganisation(),
                false,
                true
            )

            addButton(
                context.resources.getString(R.string.draft_conflict_create_new_renvoria_button),
                R.color.colorTextLight,
                R.color.green2
            ) { view -> onCreateNewClick(view) }
            // The cancel button is the discard path, and that path calls persistDraft on the local
            // draft.
            addCancelButton(::onDiscardClick)
            addContentView(binding.root)
            setCloseButtonVisibility(View.GONE)
        }

        analytics.sendShowConflictResolutionDialogEvent(localDraft)
    }

    private fun onCreateNewClick(view: View) {
        handleCreateNew()
    }

    private fun onDiscardClick(view: View) {
        discardDraft()
    }

    private fun discardDraft() {
        renvoriaCreationManager.persistDraft(localDraft)
        view.close()

        // For discard, the draft goes in the third analytics argument; for create-new, it goes in
        // the second.
        analytics.sendClickCreateConflictResolution(DraftChoice.DISCARD_DRAFT, null, localDraft)
    }

    private fun createNewRenvoria() {
        renvoriaCreationManager.markEditedAndSync(localDraft)
        view.close()

        analytics.sendClickCreateConflictResolution(DraftChoice.CREATE_NEW, localDraft, null)
    }

    private fun handleCreateNew() {
        // The uuid is read before it is cleared just below, so the old remote id is still
        // available for the delete call.
        val remoteId = localDraft.uuid

        // These changes are made to the localDraft object itself, before either branch runs.
        localDraft.apply {
            uuid = null
            isPublished = true
        }

        // With no remote id there is nothing to delete remotely, and the renvoria is created at
        // once.
        if (remoteId.isNullOrEmpty()) {
            createNewRenvoria()
        } else {
            // createNewRenvoria runs only from this callback, so the dialog stays open until the
            // repository calls back.
            RenvoriaGameRepository.saveRenvoriaAfterDelete(remoteId, localDraft) {
                onRemoteCleanupDone()
            }
        }
    }

    private fun onRemoteCleanupDone() {
        createNewRenvoria()
    }
}
