/*
 * Builds a confirmation dialog for deleting a comment and fills it from a CommentData with the
 * author name, avatar, parsed content and relative creation time. Callers go through
 * Factory.create, which types the dialog as DELETE_COMMENT and hides its close button before
 * returning it. show then clears the dialog view and adds the bound layout. Pressing delete locks
 * both buttons, shows progress on the delete button and runs the caller's callback; the dialog
 * does not dismiss itself, so closing it afterwards is left to the caller.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.android.disableView
import app.android.setSafeClickListener
import app.api.loadImageMetadata
import app.device.DurationFormatter
import app.ui.binding.DeleteCommentDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.model.groups.GroupPostContentParser
import reactions3.CommentData

class CommentDeleteDialog(
    context: Context,
    commentData: CommentData,
    source: String?,
    onDeleteCommentClick: () -> Unit
) : RenvoriaDialog(context) {

    companion object Factory {

        private const val HIDDEN_VISIBILITY = View.GONE

        fun create(
            context: Context,
            commentData: CommentData,
            source: String?,
            onDeleteCommentClick: () -> Unit
        ): CommentDeleteDialog {
            return CommentDeleteDialog(context, commentData, source, onDeleteCommentClick).apply {
                // Runs inside create so every dialog built this way is configured before any show
                // call.
                init(null, null, DialogType.DELETE_COMMENT)
                setCloseButtonVisibility(HIDDEN_VISIBILITY)
            }
        }
    }

    /**
     * Inflated and filled during construction, so the views already hold the comment data by the
     * time show adds them.
     */
    private val binding = DeleteCommentDialogBinding.inflate(layoutInflater).apply {
        // Setup creator name
        creatorName.text = commentData.username

        // Setup creator avatar
        creatorAvatar.loadImageMetadata(commentData.avatar, R.drawable.ic_avatar_placeholder)

        // Setup comment content
        source?.let {
            commentContent.setText(
                GroupPostContentParser.parse(root.context, commentData.content, it),
                TextView.BufferType.SPANNABLE
            )
        }

        // Setup creation timestamp
        creationTimestampText.text = DurationFormatter.formatRelativeTime(creationTimestampText.context, commentData.createdMs)

        // Setup cancel button
        cancelButton.setSafeClickListener { dismiss() }

        // Setup delete button
        deleteButton.setSafeClickListener {
            // Both buttons are disabled first so a second tap cannot cancel or delete again while
            // the callback's work is pending.
            cancelButton.disableView()
            deleteButton.disableView()
            deleteButton.showProgress()

            // From here on, a back key up returns true and is consumed, so back cannot close the
            // dialog mid-delete; every other key returns false.
            setupKeyListener()
            onDeleteCommentClick.invoke()
        }
    }

    private fun setupKeyListener() {
        setOnKeyListener { dialogInterface, keyCode, event ->
            isBackKeyUp(dialogInterface, keyCode, event)
        }
    }

    private fun isBackKeyUp(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
    }

    override fun show() {
        // Clearing first keeps repeated show calls from stacking copies of the layout.
        getDialogView()?.removeAllViews()
        addContentView(binding.root, 0)
        present(true)
    }
}
