/*
 * Drives a bottom sheet where the user selects weekly goals, toggles each goal's reminder and
 * picks a time limit per goal, and forwards every change to BellaLorViewModel. bind() sets up the
 * header, list, save button and click listeners, then observes two LiveData streams. stateLiveData
 * either rebuilds the list and may show a hint bubble, or routes to the upgrade flow or the
 * account login dialog. goalsLiveData reports the save request as loading, success or error.
 * Success and the close icon both work only through the callback given to setCloseCallback.
 */
package bellalor.picker

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.applyDimmedState
import app.android.enableView
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.makeVisible
import app.android.setEnabledState
import app.android.setSafeClickListener
import app.api.error.isNoInternetConnection
import app.renvoria.bellalor.BellaLorViewModel
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.isError
import app.network.result.isLoading
import app.network.result.isSuccess
import app.timelimit.TimeLimit
import app.ui.binding.BottomSheetFragmentWithListBinding
import app.ui.binding.SubtopicHintContainerBinding
import app.bellalor.BellaLorAdapter
import com.renvoria.kids.R
import dialogs.AccountLoginDialog
import dialogs.ElveNixSource
import dialogs.StubUserErrorDialog
import app.ui.setBounceTouchFeedback
import app.ui.setOnSizeChangedListener
import app.ui.setPaddingBottom
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.NotificationBubble
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import no.ixbevan.renvoria.android.ui.components.NumberPickerPopup
import weeklygoal.ui.WeeklyGoalPickerEvent
import bellalor.ui.WeeklyGoalViewHolder

/**
 * Keeps no goal data of its own: the view model owns selections, reminders and durations, and this
 * class renders its events and passes user input back.
 */
class BellaLorPicker(
    private val activity: AppCompatActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val viewBinding: BottomSheetFragmentWithListBinding,
    private val viewModel: BellaLorViewModel
) {
    /**
     * Held as a field so showTipIfVisible can ask which adapter positions are on screen.
     */
    private val layoutManager = LinearLayoutManager(activity)
    private val adapter = BellaLorAdapter()
    /**
     * Stays null until setCloseCallback is called, and while it is null a close click or a
     * successful save does nothing.
     */
    private var closeCallback: (() -> Unit)? = null

    /**
     * The bubble now on screen, or null. showTooltip dismisses the previous bubble first, so at
     * most one exists, and the timeout compares against this reference.
     */
    private var tooltip: NotificationBubble? = null
    /**
     * Inflated once into the root on first use and reused for every later bubble.
     */
    private var tipBinding: SubtopicHintContainerBinding? = null

    companion object

    private fun setupRecyclerView() {
        viewBinding.list.layoutManager = layoutManager
        viewBinding.list.adapter = adapter
        // With zero durations, items added, removed or changed by submitList appear at once
        // without animation.
        viewBinding.list.itemAnimator?.let { animator ->
            animator.addDuration = 0
            animator.removeDuration = 0
            animator.changeDuration = 0
        }
        // The adapter's "type selected" callback drives the reminder flag, while the "type
        // toggled" callback drives goal selection.
        adapter.setOnTypeSelectedListener { type, isEnabled -> onGoalReminderToggled(type, isEnabled) }
        adapter.setOnItemClickListener { type, timeLimit, view -> showGoalPicker(type, timeLimit, view) }
        adapter.setOnTypeToggledListener { type, isSelected -> onGoalToggled(type, isSelected) }
    }

    private fun onGoalToggled(type: BellaLorType, isSelected: Boolean) {
        viewModel.setGoalSelected(type, isSelected)
    }

    private fun onGoalReminderToggled(type: BellaLorType, isEnabled: Boolean) {
        viewModel.setGoalEnabled(type, isEnabled)
    }

    private fun showGoalPicker(type: BellaLorType, timeLimit: TimeLimit?, view: View) {
        // The labels follow TimeLimit declaration order, so picker position n labels
        // TimeLimit.values()[n - 1].
        val options = TimeLimit.values()
            .map { option -> TimeLimit.formatTimeLeft(option, viewBinding.root.resources) }
            .toTypedArray()

        // Picker positions are 1-based
        val spinnerIndex = if (timeLimit == null) {
            1
        } else {
            timeLimit!!.ordinal + 1
        }
        // When no limit is set, the picker opens at position 1, the first TimeLimit; a limit with
        // ordinal 2 opens at position 3.
        val picker = NumberPickerPopup(viewBinding.root, options, spinnerIndex)
        picker.show(view)
        picker.setListener { index -> onGoalPicked(type, index) }
    }

    private fun onGoalPicked(type: BellaLorType, index: Int) {
        // Reverses the 1-based mapping: position 3 becomes values()[2]. The popup must report
        // positions from 1 to values().size.
        viewModel.setDuration(type, TimeLimit.values()[index - 1])
    }

    private fun bindHeader() {
        viewBinding.title.text = activity.getString(R.string.weekly_goals_picker_title)
        viewBinding.closeIcon.setBounceTouchFeedback()
        viewBinding.closeIcon.contentDescription = activity.getString(R.string.weekly_goals_picker_close_button_accessibility_text)
    }

    private fun showGoalsDialog() {
        val dialog = RenvoriaDialog(activity)
        val presenter = AccountLoginDialog(
            dialog,
            RenvoriaPosition.WEEKLY_GOALS,
            ElveNixSource.WEEKLY_GOALS,
            { isConnected, errorCode -> onGoalsDialogConfirmed(dialog, isConnected, errorCode) },
            { onGoalsDialogDismissed(dialog) }
        )
        // The confirm callback receives whether the user is now signed in plus an error code,
        // which is passed on to the error dialog.
        dialog.showWithPresenter(presenter)
    }

    private fun onGoalsDialogConfirmed(dialog: RenvoriaDialog, isSignedIn: Boolean, errorCode: Int) {
        dialog.close()
        // A signed-in user restarts the save through onStart. Otherwise an error dialog is shown,
        // and closing it reopens this login dialog, so the loop ends only on sign-in or on
        // dismissing the login dialog.
        if (isSignedIn) viewModel.onStart(activity) else showConfirmDialog(errorCode)
    }

    private fun onGoalsDialogDismissed(dialog: RenvoriaDialog) {
        dialog.close()
    }

    private fun showConfirmDialog(errorCode: Int) {
        val dialog = RenvoriaDialog(activity)
        val presenter = StubUserErrorDialog(dialog, errorCode) { onConfirmDialogDismissed(dialog) }
        dialog.showWithPresenter(presenter)
    }

    private fun onConfirmDialogDismissed(dialog: RenvoriaDialog) {
        dialog.close()
        showGoalsDialog()
    }

    private fun showTooltip(viewHolder: WeeklyGoalViewHolder) {
        // Removes any earlier bubble so only one hint is shown and tracked.
        dismissTooltip()
        val hintBinding = tipBinding ?: SubtopicHintContainerBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.root,
            true
        ).also { tipBinding = it }
        val tooltip = NotificationBubble(
            hintBinding.hintContainer,
            viewHolder.itemView,
            viewHolder.checkbox,
            false
        ).also { this.tooltip = it }
        tooltip.setRelativeMargin(0)
        tooltip.setTextRes(R.string.weekly_goals_picker_topic_hint)
        tooltip.setTextAlignment(4)
        tooltip.setActionListener { view -> onTooltipClick(view) }

        // The hint goes away after a delay or on the first scroll of the list
        viewBinding.root.postDelayed({ onTooltipTimeout(tooltip) }, 8000L)
        // Each bubble adds its own listener, which unregisters itself on the first scroll callback
        // so it dismisses at most once.
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewBinding.list.removeOnScrollListener(this)
                dismissTooltip()
            }
        }
        viewBinding.list.addOnScrollListener(listener)
    }

    private fun onTooltipClick(view: View) {
        dismissTooltip()
    }

    private fun onTooltipTimeout(tooltip: NotificationBubble) {
        // A timer from an older bubble may fire after a newer bubble has replaced it. Comparing
        // references keeps that stale timer from dismissing the new one.
        if (this.tooltip == tooltip) {
            dismissTooltip()
        }
    }

    private fun showTipIfVisible(position: Int) {
        // The position must lie between the first fully visible item and the last at least partly
        // visible one. With 2 and 7, position 5 gets a hint and position 1 does not.
        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItem <= position && position <= lastVisibleItem) {
            // Yields null if the row has no bound holder or is another holder type, and then no
            // hint is shown.
            val viewHolder = viewBinding.list.findViewHolderForAdapterPosition(position) as? WeeklyGoalViewHolder
            if (viewHolder != null) {
                showTooltip(viewHolder)
            }
        }
    }

    private fun openUpgradeFlow() {
        SubscriptionFlowHelper.openUpgradeFlow(
            activity,
            RenvoriaPosition.WEEKLY_GOALS.stringName,
            Feature.ADVANCE_STUDY_GOALS
        )
    }

    private fun observeGoals() {
        viewModel.stateLiveData.observe(lifecycleOwner) { handleGoalsEvent(it) }
    }

    private fun handleGoalsEvent(event: WeeklyGoalPickerEvent) {
        // Cleared opens the subscription upgrade flow, Dismissed asks the user to sign in, and a
        // list update refreshes rows, the save button and the optional hint.
        when (event) {
            is WeeklyGoalPickerEvent.Cleared -> openUpgradeFlow()
            is WeeklyGoalPickerEvent.Dismissed -> showGoalsDialog()
            is WeeklyGoalPickerEvent.WeeklyGoalPickerUpdateListEvent -> {
                adapter.submitList(event.adapterList)
                viewBinding.gotItButton.setEnabledState(event.isSaveButtonEnabled)
                event.showSubTopicHintPosition?.let { position ->
                    showTipIfVisible(position.toInt())
                }
            }
        }
    }

    private fun dismissTooltip() {
        // Clearing the field turns later timeouts and repeated dismiss calls into no-ops.
        tooltip?.dismiss(true)
        tooltip = null
    }

    private fun setupButton() {
        viewBinding.buttonContainer.makeVisible()
        // Re-runs whenever the button container resizes, so the list's bottom padding follows its
        // current height.
        viewBinding.buttonContainer.setOnSizeChangedListener { width, height ->
            updateBottomPadding(width, height)
        }
        viewBinding.gotItButton.makeVisible().setText(activity.getString(R.string.weekly_goals_picker_save_button_text))
        viewBinding.gotItButton.setButtonColorId(R.color.blue2)
        viewBinding.gotItButton.applyDimmedState()
    }

    private fun updateBottomPadding(width: Int, height: Int) {
        // Adds 16dp to the container height so the last rows can scroll clear of the button. If
        // 16dp rounds to 32px and the container is 120px tall, the padding is 152px.
        viewBinding.list.setPaddingBottom(DimensionUtils.dpToPxRounded(16) + height)
    }

    private fun setupListeners() {
        viewBinding.closeIcon.setOnClickListener { view -> onCloseClick(view) }
        // The save button starts the save through viewModel.onStart, whose progress is reported on
        // goalsLiveData.
        viewBinding.gotItButton.setSafeClickListener { view -> onUpgradeClick(view) }
        viewBinding.upsellView.setSafeClickListener { view -> onUpsellClick(view) }
    }

    private fun onCloseClick(view: View) {
        closeCallback?.invoke()
    }

    private fun onUpgradeClick(view: View) {
        viewModel.onStart(view.context)
    }

    private fun onUpsellClick(view: View) {
        viewModel.showNoGoals()
    }

    private fun observeUiState() {
        viewModel.goalsLiveData.observe(lifecycleOwner) { result ->
            handleUiState(result)
        }
    }

    private fun handleUiState(result: ApiResult<*>) {
        when {
            result.isLoading() ->  {
                // While loading, the list and button are dimmed and the progress bar shows.
                // Success closes the sheet without undoing this, and only an error restores them.
                viewBinding.list.applyDimmedState(true, false)
                viewBinding.gotItButton.applyDimmedState(true, false)
                viewBinding.progressBar.fadeInAndRun()
            }
            result.isSuccess() -> closeCallback?.invoke()
            result.isError() -> {
                viewBinding.list.enableView(true)
                viewBinding.gotItButton.enableView(true)
                viewBinding.progressBar.fadeOut(250)
                val error = result.errorOrNull()
                when {
                    // When error or its statusCode is null, the dialog receives the text "null",
                    // because Kotlin's toString on a null value returns it.
                    error.isNoInternetConnection() -> RenvoriaDialog.showGenericNoInternet(activity, null, null)
                    else -> RenvoriaDialog.showGenericErrorDialog(activity, error?.statusCode.toString())
                }
            }
        }
    }

    /**
     * The views are set up before the observers are attached, because LiveData hands a stored
     * value to a new observer once the owner is active. The sync request comes last, after both
     * observers are in place.
     */
    fun bind() {
        bindHeader()
        setupRecyclerView()
        setupButton()
        setupListeners()
        observeGoals()
        observeUiState()
        viewModel.syncBellaLor()
    }

    fun setCloseCallback(callback: () -> Unit) {
        // The callback is read each time it is invoked, so it can be set before or after bind.
        this.closeCallback = callback
    }
}
