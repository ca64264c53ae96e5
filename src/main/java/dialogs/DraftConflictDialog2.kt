/*
 * Shows a modal choice between a local draft and a remote draft of the same item, and applies the
 * side the user picks. The init block injects dependencies, renders both drafts as cards, wires
 * the three buttons and logs that the dialog was shown. Keeping the local draft flags it and syncs
 * it. Keeping the other draft either copies the published remote into the local object and closes
 * after a refresh callback, or persists the local draft and closes at once. Every choice logs
 * analytics.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.action.DocumentActionBuilder
import app.action.DocumentActionBuilder.DocumentAction
import app.android.DimensionUtils
import app.api.setOnSafeClickListener
import app.api.setTopAndBottomMarginDp
import app.creator.RenvoriaEditor
import app.ui.binding.DraftConflictDialogBinding
import app.ui.binding.RenvoriaListItemBinding
import cards.RenvoriaCardHolder
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.DraftChoice
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria

class DraftConflictDialog2(private val view: RenvoriaDialog,
                          private val localDraft: Renvoria,
                          private val remoteDraft: Renvoria): DialogPresenter(view) {

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor
    @Inject
    lateinit var analytics: Analytics

    init {
        RenvoriaApplication.getAppComponent(view.context).inject(this)

        view.init(null, null, RenvoriaDialog.DialogType.DRAFT_CONFLICT)
        view.setModal(true)

        // The binding is not attached to dialogView here; addContentView attaches its root later.
        val binding = DraftConflictDialogBinding.inflate(LayoutInflater.from(view.context), view.dialogView, false)

        // Setup views
        val localDraftViewHolder = createViewHolder(binding.localDraftContainer)
        // Both cards get the same flags so they look alike, and only the organisation flag depends
        // on each draft.
        localDraftViewHolder.bindRenvoriaInternal(localDraft, false, false, localDraft.hasOrganisation(), false, true)

        val remoteDraftViewHolder = createViewHolder(binding.remoteDraftContainer)
        remoteDraftViewHolder.bindRenvoriaInternal(remoteDraft, false, false, remoteDraft.hasOrganisation(), false, true)

        binding.run {
            // Each handler is passed this dialog instance explicitly rather than capturing it.
            androidVersionButton.setOnSafeClickListener { onKeepLocalClicked(this@DraftConflictDialog2, it) }
            otherVersionButton.setOnSafeClickListener { onKeepOtherClicked(this@DraftConflictDialog2, it) }
            cancelText.setOnSafeClickListener { onCancelClicked(this@DraftConflictDialog2, it) }
        }

        view.addContentView(binding.root)
        view.setCloseButtonVisibility(View.GONE)

        analytics.sendShowConflictResolutionDialogEvent(localDraft)
    }

    private fun onKeepLocalClicked(dialog: DraftConflictDialog2, view: View) {
        dialog.keepLocalDraft()
    }

    private fun onKeepOtherClicked(dialog: DraftConflictDialog2, view: View) {
        dialog.keepOtherDraft()
    }

    private fun onCancelClicked(dialog: DraftConflictDialog2, view: View) {
        dialog.cancelResolution()
    }

    private fun cancelResolution() {
        view.close()

        analytics.sendClickCreateConflictResolution(DraftChoice.CANCEL, null, null)
    }

    private fun keepLocalDraft() {
        // The pending-refresh and published flags are set before markEditedAndSync, so the sync
        // sees them.
        localDraft.setPendingRefresh(true)
        localDraft.isPublished = true
        renvoriaCreationManager.markEditedAndSync(localDraft)

        // The dialog closes right away, without waiting for the sync.
        view.close()

        // Analytics takes the chosen draft first and the other one second, and keepOtherDraft
        // passes them the other way round.
        analytics.sendClickCreateConflictResolution(DraftChoice.APP, localDraft, remoteDraft)
    }

    private fun keepOtherDraft() {
        if (remoteDraft.isPublished) {
            // copyFrom overwrites the local object in place, so the same local instance is then
            // flagged and refreshed.
            localDraft.copyFrom(remoteDraft)
            localDraft.setPendingRefresh(true)
            localDraft.isPublished = true
            // Closing is deferred to the refresh callback, and the result passed in is not used by
            // syncAndClose.
            RenvoriaGameRepository.refreshRenvoria(localDraft) { syncAndClose(this@DraftConflictDialog2, it as Renvoria?) }
        } else {
            // An unpublished remote leads to no copy or refresh: the local draft is persisted and
            // the dialog closes immediately.
            renvoriaCreationManager.persistDraft(localDraft)

            view.close()
        }

        // The event is sent as soon as the branch runs, which for a published remote is before the
        // refresh callback fires.
        analytics.sendClickCreateConflictResolution(DraftChoice.OTHER, remoteDraft, localDraft)
    }

    private fun syncAndClose(dialog: DraftConflictDialog2, renvoria: Renvoria?) {
        // A SYNC_DOCUMENT action is posted on the default EventBus for whatever subscribers are
        // registered.
        val event = DocumentActionBuilder(DocumentAction.SYNC_DOCUMENT)
        EventBus.getDefault().post(event)

        dialog.view.close()
    }

    companion object {
    /**
     * The list item is inflated straight into parent, and its spacing is then tightened: content
     * margins are zeroed, the image box gets a fixed 120 dp width with an 8 dp gap after it, and
     * the info block gets 2 dp above and below. The returned holder is built from parent, which
     * now holds that item.
     */
    fun createViewHolder(parent: ViewGroup): RenvoriaCardHolder {
        val binding = RenvoriaListItemBinding.inflate(LayoutInflater.from(parent.context), parent,
            true)

        val layoutParams = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = 0
        layoutParams.topMargin = 0
        layoutParams.marginEnd = 0
        layoutParams.bottomMargin = 0

        // toInt drops any fraction of the converted pixel value.
        binding.renvoriaImageContainer.layoutParams.width = DimensionUtils.dpToPx(120).toInt()

        val spacingPx = DimensionUtils.dpToPx(8)
        val layoutParams1 = binding.renvoriaImageContainer.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams1.marginEnd = spacingPx.toInt()

        binding.renvoriaCardInfoContainer.setTopAndBottomMarginDp(2)
        return RenvoriaCardHolder(parent, false, false)
    }
}
}
