/*
 * Shows a bottom-sheet dialog for writing a new comment or editing an existing one, and reports
 * the commented post back to the caller when the work succeeds. A caller builds the sheet with
 * newInstance, which packs all inputs into the fragment arguments, and registers for the outcome
 * with show. Those arguments are read once to build the AddCommentViewModel, and are later
 * returned unchanged as the fragment result. Text edits, mention picks and button clicks go to the
 * view model. Its flows drive the text field, the mention list and a CommentUiState that
 * renderState draws and initializeViews reacts to by showing progress, dismissing or asking to
 * discard changes.
 */
package app.groups.details

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.android.disableView
import app.android.dp
import app.android.enableView
import app.android.format2
import app.android.getImeBottomInset
import app.android.setSafeClickListener
import app.api.TextChangeListener
import app.api.addContextTextWatcher
import app.api.loadImageMetadata
import app.api.showKeyboard
import app.dialog.DelayedLoadingDialog
import app.feed.interactions.AddCommentViewModel
import app.storage2.EditMode
import app.ui.binding.AddCommentBottomSheetBinding
import app.ui.installParentInterceptListener
import app.ui.widgets.DataChangeObserver

import app.insets2.InsetsAnimationCallback

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class AddCommentBottomSheet : BaseBottomSheetDialog<AddCommentBottomSheetBinding>() {

    companion object {

        /**
         * Built from the class name so it is unlikely to clash with other result keys on the same
         * FragmentManager; show listens on it and the Submitted/Verified branch sends on it.
         */
        private val RESULT_REQUEST_KEY = "${AddCommentBottomSheet::class.java.name}_add_comment_result"

        /**
         * Stores every input as a string or int argument under fixed keys that
         * createViewModelFromArguments reads back. A null numberOfComments is stored as 0, while
         * commentId and comment are stored as given, including null.
         */
        fun newInstance(
            postId: String,
            interactionsObjectType: InteractionsObjectType,
            groupId: String,
            activityFeedPostEnrichedId: String,
            numberOfComments: Int?,
            commentBottomSheetSource: EditMode,
            commentId: String?,
            comment: String?,
        ): AddCommentBottomSheet =
            AddCommentBottomSheet()
                .apply {
                    arguments = Bundle().apply {
                        putString("post_id", postId)
                        putString("object_type", interactionsObjectType.name)
                        putString("group_id", groupId)
                        putString("enriched_id", activityFeedPostEnrichedId)
                        putInt("comment_count", numberOfComments ?: 0)
                        putString("add_comment_source", commentBottomSheetSource.name)
                        putString("comment_id", commentId)
                        putString("comment", comment)
                    }
                }

        /**
         * Only registers the result listener; the sheet itself must be shown separately. It must
         * be shown through the same FragmentManager, because setFragmentResult in the sheet
         * delivers to its parent manager. With a lifecycle owner, the listener fires only while
         * the owner is at least started and is removed when the owner is destroyed. Registering
         * again for the same key replaces the earlier listener.
         */
        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultCallback: (postId: String, groupId: String, postEnrichedId: String) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(
                RESULT_REQUEST_KEY,
                lifecycleOwner
            ) { key, bundle ->
                handleResult(
                    resultCallback,
                    key,
                    bundle
                )
            }
        }

        /**
         * The key check repeats the filter that the listener already applies, so only this sheet's
         * result reaches the callback.
         */
        private fun handleResult(
            resultCallback: (postId: String, groupId: String, postEnrichedId: String) -> Unit,
            key: String,
            bundle: Bundle
        ) {
            if (key == RESULT_REQUEST_KEY) {
                // The nested bundle is the sheet's own arguments, so these are the post_id,
                // group_id and enriched_id passed to newInstance. A missing bundle or a missing
                // value becomes "".
                val postId = bundle.getBundle("add_comment_result")?.getString("post_id", "")
                    ?: ""
                val groupId = bundle.getBundle("add_comment_result")?.getString("group_id", "")
                    ?: ""
                val postEnrichedId = bundle.getBundle("add_comment_result")?.getString("enriched_id", "")
                    ?: ""
                resultCallback(postId, groupId, postEnrichedId)
            }
        }
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the sheet and is built from the
     * arguments by the custom factory.
     */
    private val viewModel by viewModels<AddCommentViewModel>(
        ownerProducer = { this },
        factoryProducer = { createViewModelFactory() }
    )

    /**
     * Deferred because the dialog, and so the behavior, exists only after the fragment creates it;
     * the first read happens in onViewCreated.
     */
    private val behaviorLazy = lazy { findBehavior() }
    private val behavior: BottomSheetBehavior<*>? by behaviorLazy

    /**
     * Shown when a submit or an edit check fails, and dismissed in onDestroyView.
     */
    private val commentTracker = DelayedLoadingDialog()
    /**
     * Kept only so onDestroyView can detach it; it stays null if no root view was found when the
     * layout was ready.
     */
    private var paddingHelper: InsetsAnimationCallback? = null

    /**
     * Called for every emitted state before the state-specific actions in initializeViews. Edit
     * mode shows the edit and cancel buttons in place of the add button and switches the title.
     */
    private fun renderState(state: AddCommentUiData) {
        with(viewBinding) {
            titleTextView.text = getString(if (state.isEditCommentMode) R.string.interaction_edit_comment_title else R.string.interaction_add_comment_title)
            addCommentButton.isVisible = !state.isEditCommentMode
            editCommentButton.isVisible = state.isEditCommentMode
            cancelEditCommentButton.isVisible = state.isEditCommentMode

            if (state.isAddCommentButtonClickable) addCommentButton.enableView() else addCommentButton.disableView()
            if (state.isEditButtonClickable) editCommentButton.enableView() else editCommentButton.disableView()
            if (state.isCancelEditButtonClickable) cancelEditCommentButton.enableView() else cancelEditCommentButton.disableView()
            if (state.isEditCommentEnable) messageEditText.enableView() else messageEditText.disableView()

            // A null colour leaves whatever colour the counter already had.
            state.characterCountTextColor?.let {
                charactersCounter.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
            // Counts state.comment, not the live text field. For example, a 12-character comment
            // gives the counter string formatted with 12 and 4000.
            charactersCounter.text = resources
                .getString(R.string.interaction_add_comment_counter)
                .format2(
                    state.comment.length,
                    4000
                )
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): AddCommentBottomSheetBinding =
        AddCommentBottomSheetBinding.inflate(inflater)

    /**
     * From API level R (30) on, the theme handles the keyboard. Below that, onViewCreated opens
     * the keyboard by hand.
     */
    override fun getTheme(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) R.style.CustomBottomSheetDialogThemeWithCustomKeyboardHandling else R.style.CustomBottomSheetDialogTheme

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            // Stops a stray tap outside the sheet from closing it, so closing goes through the
            // close button or back key and their dirty check.
            dialog?.setCanceledOnTouchOutside(false)
            closeButton.setSafeClickListener { onCloseClick(it) }

            addCommentButton.setSafeClickListener { onAddClick(it) }
            editCommentButton.setSafeClickListener { onEditClick(it) }
            cancelEditCommentButton.setSafeClickListener { onCancelEditClick(it) }

            // Sets the starting counter before any state arrives; it uses the same 4000 that
            // renderState uses.
            charactersCounter.text =
                resources.getString(R.string.interaction_add_comment_counter).format2(0, 4000)

            avatarImageView.loadImageMetadata(viewModel.avatar, R.drawable.ic_avatar_without_border)
            with(messageEditText) {
                // Every edit is forwarded to commentInput so the view model tracks the text and
                // the mentions in it. Validation is refreshed in the before-change callback.
                addContextTextWatcher(
                    object : TextChangeListener {
                        override fun afterTextChanged(
                            editable: Editable?,
                            context: Context
                        ) {
                            viewModel.commentInput.afterTextChanged(editable, context)
                        }

                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                            context: Context
                        ) {
                            viewModel.commentInput.beforeTextChanged(
                                charSequence,
                                start,
                                count,
                                after,
                                context
                            )
                            viewModel.updateValidation()
                        }

                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                            context: Context
                        ) {
                            viewModel.commentInput.onTextChanged(
                                charSequence,
                                start,
                                count,
                                after,
                                context
                            )
                        }

                    }
                )
                // Lets the view model know the caret or selection range, which selectUser and
                // mention handling can rely on.
                setOnSelectionChangeListener(viewModel::setSelection)

                installParentInterceptListener()
                requestFocus()
            }

            // Picking a member hands it to the view model together with the current selection of
            // the text field.
            val adapter = StudyGroupMemberAdapter { member -> onMentionSelected(member) }
            // Any change to the list scrolls back to item 0, so the first suggestion stays in
            // view.
            adapter.registerAdapterDataObserver(
                DataChangeObserver {
                    scrollListToStart()
                }
            )
            with(mentionUsers) {
                // reverseLayout places item 0 at the bottom edge of the list, closest to the text
                // field.
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                    stackFromEnd = true
                    reverseLayout = true
                }
                this.adapter = adapter
                // No item animator, so list updates from submitList appear at once.
                this.itemAnimator = null
                setHasFixedSize(false)
                addItemDecoration(SpacingItemDecoration(4.dp))
            }

            // These collectors are tied to the view lifecycle, so they stop when the view is
            // destroyed and pause while it is below started.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.commentList
                    .flowWithLifecycle(lifecycle)
                    .collectLatest { adapter.submitList(it) }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.hasComments
                    .flowWithLifecycle(lifecycle)
                    .collectLatest { mentionUsers.isVisible = it }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Writes the view model's text and caret back into the field, for example after a
                // mention is inserted. Setting the text here runs the watcher callbacks above
                // again.
                viewModel.inputValidity
                    .flowWithLifecycle(lifecycle)
                    .collectLatest {
                        messageEditText.setText(
                            it.text,
                            TextView.BufferType.EDITABLE
                        )
                        messageEditText.setSelection(it.selectionIndex)
                    }
            }

            // Collects on the fragment's lifecycle, not the view's, and only while the fragment is
            // started.
            this@AddCommentBottomSheet.lifecycleScope.launchWhenStarted {
                viewModel.uiState.collectLatest { state ->
                    this@AddCommentBottomSheet.renderState(state.model)

                    when (state) {

                        is CommentUiState.Initialized -> {
                            // Loads the starting comment, which is empty for a new one, with the
                            // caret at its end. It then rebuilds the mention data from that text
                            // and clears any error.
                            messageEditText.setText(
                                state.model.comment,
                                TextView.BufferType.EDITABLE
                            )
                            messageEditText.setSelection(state.model.comment.length)
                            viewModel.commentInput.parseMentions(state.model.comment)
                            viewModel.clearError()
                        }

                        is CommentUiState.Submitting -> {
                            // Blocks back and cancel while the add request runs; a failure
                            // re-enables them.
                            addCommentButton.showProgress()
                            dialog?.setCancelable(false)
                        }

                        is CommentUiState.SubmitFailed -> {
                            addCommentButton.hideProgress()
                            commentTracker.show(activity)
                            dialog?.setCancelable(true)
                            viewModel.clearError()
                        }

                        is CommentUiState.Submitted,
                        is CommentUiState.Verified -> {
                            // The result carries the whole arguments bundle, which handleResult
                            // unpacks. It is sent before dismiss so the caller gets it even as the
                            // sheet closes.
                            setFragmentResult(
                                RESULT_REQUEST_KEY,
                                bundleOf(
                                    "add_comment_result" to this@AddCommentBottomSheet.arguments
                                )
                            )
                            dismiss()
                            viewModel.clearError()
                        }

                        is CommentUiState.Verifying -> {
                            // Same as Submitting but for an edit: progress shows on the edit
                            // button and cancelling is blocked until Invalid or Verified.
                            dialog?.setCancelable(false)
                            editCommentButton.showProgress()
                        }

                        is CommentUiState.Invalid -> {
                            dialog?.setCancelable(true)
                            editCommentButton.hideProgress()
                            commentTracker.show(activity)
                            viewModel.clearError()
                        }

                        is CommentUiState.Changed -> {
                            // Reached after a close, cancel-edit or back press when there are
                            // unsaved changes.
                            showDiscardDialog()
                            viewModel.clearError()
                        }

                        is CommentUiState.Unchanged -> {
                            // With nothing changed, the sheet closes without asking.
                            dismiss()
                        }

                        is CommentUiState.Editing -> {}
                    }
                }
            }

            // Attaches the padding helper once the view has been laid out.
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                // Twice the current keyboard inset, negated, is passed as the helper's starting
                // offset; with no insets or no keyboard it is 0.
                val rootInsets = ViewCompat.getRootWindowInsets(view)
                val insetBottom = rootInsets?.getImeBottomInset() ?: 0
                val rootView = viewBinding.root.rootView
                if (rootView != null) {
                    val padHelper =
                        InsetsAnimationCallback(
                            rootView,
                            viewBinding.root,
                            -insetBottom * 2,
                            InsetsAnimationCallback.AnimationMode.PADDING_BOTTOM
                        )
                    padHelper.attach()
                    paddingHelper = padHelper
                }
            } else {
                // Not laid out yet, so the helper is attached after the first layout instead. The
                // listener removes itself first, so it runs only once.
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val rootInsets = ViewCompat.getRootWindowInsets(view)
                        val insetBottom = rootInsets?.getImeBottomInset() ?: 0

                        val rootView = viewBinding.root.rootView
                        if (rootView != null) {
                            val padHelper =
                                InsetsAnimationCallback(
                                    rootView,
                                    viewBinding.root,
                                    -insetBottom * 2,
                                    InsetsAnimationCallback.AnimationMode.PADDING_BOTTOM
                                )
                            padHelper.attach()
                            paddingHelper = padHelper
                        }
                    }
                })
            }

        }
    }

    /**
     * Undoes what initializeViews set up: the inset helper attached to the root view and the
     * failure dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        paddingHelper?.detach()

        commentTracker.dismissDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the sheet fully expanded and non-draggable, skipping the collapsed state. A null
        // behavior skips all three settings.
        with(behavior) {
            this?.setSkipCollapsed(true)
            this?.isDraggable = false
            this?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Posted so the keyboard is requested after the view is attached to the window.
            view.post { viewBinding.messageEditText.showKeyboard() }
        }
        // Handles the back key only on key release and consumes it, so the dialog does not close
        // by itself. The press instead triggers the same dirty check as the close button, and the
        // resulting Changed or Unchanged state decides whether to ask or dismiss. Other keys
        // return false and keep their default handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                viewModel.refreshDirtyState()
                true
            } else {
                false
            }
        }
    }

    private fun findBehavior(): BottomSheetBehavior<*>? =
        (dialog as BottomSheetDialog?)?.behavior

    /**
     * Does not dismiss directly; closing depends on the state refreshDirtyState leads to.
     */
    private fun onCloseClick(view: View) {
        viewModel.refreshDirtyState()
    }

    private fun onAddClick(view: View) {
        viewModel.submitComment()
    }

    private fun scrollListToStart() {
        with(viewBinding.mentionUsers) {
            scrollToPosition(0)
        }
    }

    private fun onMentionSelected(member: StudyGroupMember) {
        with(viewBinding.messageEditText) {
            // Passes the current selection range so the view model knows which part of the text
            // the chosen member replaces.
            viewModel.selectUser(member, selectionStart, selectionEnd)
        }
    }

    private fun onEditClick(view: View) {
        // Edits are checked first; the Verifying, Invalid and Verified states then show progress,
        // report failure or return the result.
        viewModel.checkEligibility()
    }

    private fun onCancelEditClick(view: View) {
        viewModel.refreshDirtyState()
    }

    /**
     * The dialog has only two ways out, since its close button is hidden: leave, which dismisses
     * the sheet, or keep editing.
     */
    private fun showDiscardDialog() {
        val dialog = RenvoriaDialog(requireActivity())
        with(dialog) {
            init(
                getString(R.string.comments_edit_dimiss_changes_dialog_title),
                getString(R.string.comments_edit_dimiss_changes_dialog_message),
                RenvoriaDialog.DialogType.INFO
            )
            addButton(
                resources.getText(R.string.comments_edit_dimiss_changes_dialog_leave_button_message),
                R.color.white,
                R.color.gray0
            ) {
                onLeaveClicked(dialog)
            }
            addButton(
                resources.getText(R.string.comments_edit_dimiss_changes_dialog_continue_editing_button_message),
                R.color.white,
                R.color.blue2
            ) {
                onContinueEditingClicked(dialog)
            }
            setCloseButtonVisibility(View.GONE)
            present(false)
        }
    }

    /**
     * Closes the prompt first, then the sheet, dropping the unsaved text.
     */
    private fun onLeaveClicked(dialog: RenvoriaDialog) {
        dialog.close()
        dismiss()
    }

    private fun onContinueEditingClicked(dialog: RenvoriaDialog) {
        dialog.close()
        // Returns focus to the text field so typing can resume.
        viewBinding.messageEditText.requestFocus()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return GenericViewModelFactory { createViewModelFromArguments() }
    }

    /**
     * Reads back the arguments that newInstance wrote. Missing or null strings become "", so a
     * null commentId or comment reaches the view model as "". The two valueOf calls throw unless
     * the arguments hold a valid enum name, so the sheet must be created with newInstance.
     */
    private fun createViewModelFromArguments(): AddCommentViewModel {
        val postId = requireArguments().getString("post_id", "")
        val enrichedId = requireArguments().getString("enriched_id", "")
        val groupId = requireArguments().getString("group_id", "")
        val objectType =
            InteractionsObjectType.valueOf(requireArguments().getString("object_type", ""))
        // The comment count is passed to the view model as position; it is 0 when newInstance was
        // given null.
        val numberOfComments = requireArguments().getInt("comment_count", 0)
        val commentBottomSheetSource =
            EditMode.valueOf(requireArguments().getString("add_comment_source", ""))
        val commentId = requireArguments().getString("comment_id", "")
        val comment = requireArguments().getString("comment", "")

        return AddCommentViewModel(
            objectId = postId,
            objectType = objectType,
            groupId = groupId,
            activityFeedPostEnrichedId = enrichedId,
            position = numberOfComments,
            addCommentSource = commentBottomSheetSource,
            commentId = commentId,
            comment = comment
        )
    }
}
