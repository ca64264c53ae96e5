/*
 * A bottom sheet that shows progress toward a weekly goal, built from a time spent and a goal type
 * passed as arguments. The static show attaches those arguments and shows the sheet, and
 * initializeViews sets up the sheet, progress view and observer before reading the arguments. If
 * the view model reports the goal as not incomplete, the sheet closes at once. Otherwise it asks
 * the view model to load progress: a loaded value fills the content and closes the sheet four
 * seconds later, while a state with no value shows an error group with cancel and retry.
 */
package app.bellalor.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.network.result.valueOrNull
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import app.ui.binding.WeeklyGoalProgressSheetBinding
import javax.inject.Inject
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import app.ui.setTextColorRes
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.android.unboxOrZero
import app.renvoria.bellalor.BellaLorProgressViewModel
import weeklygoal.ui.WeeklyGoalProgressUi

class WeeklyGoalProgressDialog : BaseBottomSheetDialog<WeeklyGoalProgressSheetBinding>() {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            timeSpentInMs: Long,
            bellaLorType: BellaLorType
        ): WeeklyGoalProgressDialog? {
            // Returns null without showing when the manager has saved its state or is destroyed,
            // because committing a fragment transaction then would throw; callers must handle the
            // null.
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return null

            return WeeklyGoalProgressDialog().apply {
                // These keys must match the ones read in validateArguments. The type is read back
                // with getSerializable and a safe cast, so a mismatch becomes a null type, not a
                // crash.
                arguments = bundleOf(
                    "time_spent" to timeSpentInMs,
                    "weekly_goal_type" to bellaLorType
                )
            }.also {
                it.show(fragmentManager, "weekly_goal_progress")
            }
        }
    }

    private var activity: AppCompatActivity? = null
    private var onDismissCallback: (() -> Unit)? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy delegate reads dialog only once, on first use in setupSheet. If the dialog is null
     * at that moment, the null is cached and every later access also gets null.
     */
    private val behavior: BottomSheetBehavior<*>? by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }

    private val viewModel: BellaLorProgressViewModel by viewModels { viewModelFactory }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): WeeklyGoalProgressSheetBinding =
        WeeklyGoalProgressSheetBinding.inflate(inflater, container, false)

    override fun getTheme(): Int =
        R.style.CustomBottomSheetDialogTheme

    /**
     * validateArguments runs last, after the observer is registered, so the result of loadProgress
     * has a listener. It may dismiss the sheet instead of loading.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupSheet()
        configureProgress()
        observeState()
        validateArguments()
    }

    private fun validateArguments() {
        // Bundle.getLong gives 0 for a missing key; if arguments itself is null, the null passes
        // through unboxOrZero.
        val timeSpent = arguments
            ?.getLong("time_spent")
            .unboxOrZero()

        val bellaLorType = arguments
            ?.getSerializable("weekly_goal_type") as? BellaLorType

        // When the view model reports the goal as not incomplete, the sheet closes and
        // loadProgress is never called.
        if (!viewModel.isGoalIncomplete(timeSpent, bellaLorType)) {
            dismissAllowingStateLoss()
            return
        }

        viewModel.loadProgress()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    private fun setupSheet() {
        if (getActivity() != null) {
            // The host must be an AppCompatActivity, or this cast throws. After the dismissal in
            // the else branch, execution still continues to the behavior setup.
            activity = getActivity() as AppCompatActivity
        } else {
            dismissAllowingStateLoss()
        }

        behavior?.setState(3)
        configureBehavior()
    }

    private fun observeState() {
        // Each emission that carries a value rebinds the content and posts another delayed
        // dismissal. Any state without a value shows the error group instead.
        viewModel.progress.observe(this) { state ->
            val data = state.valueOrNull()
            if (data != null) {
                bindContent(data)
                scheduleAutoDismiss()
                return@observe
            }
            showErrorState()
        }
    }

    private fun bindContent(data: BellaLorProgressViewModel.WeeklyGoalProgressUiData) {
        with(viewBinding) {
            // This reverses showErrorState, so a retry that succeeds swaps the error views back to
            // the data views.
            errorGroup.hide()
            dataGroup.makeVisible()

            weeklyGoalProgress.apply {
                resetToProgress()
                setProgressColors(data.progressColorList)
                setProgress(data.progress)
                setTimeLeftText(WeeklyGoalProgressUi.formatTimeLeft(data.timeLeft))
            }

            goalType.apply {
                setText(data.bellaLorType.text)
                setCompoundDrawablesWithIntrinsicBounds(data.bellaLorType.drawable, 0, 0, 0)
                setTextColorRes(data.bellaLorType.color)
            }

            goalTitle.setText(data.title)
            goalDescription.setText(data.text)
        }
    }

    private fun configureProgress() {
        viewBinding.weeklyGoalProgress.apply {
            updateProgress(R.color.colorBackground, true, 12, 116)
            setBottomTextVisible(false)
            setTimeLeftBias(0.4f)
        }
    }

    // Closes the sheet on its own a few seconds after the progress is shown
    private fun scheduleAutoDismiss() {
        viewBinding.root.postDelayed({ dismissIfAdded() }, 4000)
    }

    private fun dismissIfAdded() {
        // The posted runnable is never removed. This check skips dismissing when the fragment is
        // no longer attached.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun supportDI(): Boolean = true

    private fun configureBehavior() {
        behavior?.apply {
            setHideable(true)
            setSkipCollapsed(true)
            setMaxWidth(-1)
            setDraggable(false)
            setExpandedOffset(0)
            // The sheet is hideable and cannot be dragged. Reaching STATE_HIDDEN dismisses the
            // dialog fragment, so the fragment is removed along with the sheet.
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissAllowingStateLoss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    private fun showErrorState() {
        viewBinding.errorGroup.makeVisible()
        viewBinding.dataGroup.hide()

        viewBinding
            .weeklyGoalProgress
            .showCloseIcon()

        // The listeners are reassigned each time the error state appears. Retry reloads progress,
        // and the observer above handles the new result.
        viewBinding.cancelButton.setSafeClickListener(::dismissOnCancel)
        viewBinding.tryAgainButton.setSafeClickListener(::retry)
    }

    /**
     * The View parameter is unused; it exists only so this method matches the click listener's
     * function type.
     */
    private fun dismissOnCancel(ignored: View) {
        dismissAllowingStateLoss()
    }

    private fun retry(ignored: View) {
        viewModel.loadProgress()
    }
}
