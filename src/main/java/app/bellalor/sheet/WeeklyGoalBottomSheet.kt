/*
 * Shows a full-width bottom sheet where the user picks a weekly goal type and, optionally, a
 * sub-goal, then confirms, skips or replaces an existing goal. The sheet is built from its
 * arguments in a fixed order: views and adapters are set up, LiveData observers are attached, and
 * then the view model validates the arguments. Taps on list items and the switch are passed to the
 * view model. Each emitted state redraws both lists, the continue button and the add-goal view,
 * and may schedule an animated swap between the goal list and the sub-goal list.
 */
package app.bellalor.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.makeVisible
import app.android.setSafeClickListener
import app.android.unboxOrZero
import app.api.replaceAll
import app.renvoria.bellalor.BellaLorSelectionViewModel
import app.renvoria.bellalor.BellaLorSelectionViewModel.WeeklyGoalSelectedUiData
import app.ui.binding.UncategorizedRenvoriaSheetBinding
import app.bellalor.WeeklyGoalTypeButtonData
import app.bellalor.WeeklyGoalTypeListAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import feature.bellalor.dialog.ReplaceGoalDialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import javax.inject.Inject

class WeeklyGoalBottomSheet : BaseBottomSheetDialog<UncategorizedRenvoriaSheetBinding>() {

    companion object {
        /**
         * Returns null and shows nothing when the manager has saved its state or is destroyed,
         * since a commit then could fail. The keys written here are the same ones
         * dismissIfInvalidArguments reads back.
         */
        fun show(fm: FragmentManager, renvoriaUuid: String?, timeSpentOnRenvoria: Long): WeeklyGoalBottomSheet? {
            if (!fm.isStateSaved && !fm.isDestroyed) {
                val dialogFragment = WeeklyGoalBottomSheet()
                val arguments = Bundle()
                arguments.putString("renvoria_uuid", renvoriaUuid)
                arguments.putLong("time_spent", timeSpentOnRenvoria)
                dialogFragment.arguments = arguments
                dialogFragment.show(fm, WeeklyGoalBottomSheet::class.java.canonicalName)
                return dialogFragment
            }
            return null
        }
    }

    /**
     * Resolved on first access and then cached, so it must not be read before the dialog exists;
     * setupBehavior first reads it from initializeViews.
     */
    private val behavior by lazy { (dialog as BottomSheetDialog?)?.behavior }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var hostActivity: AppCompatActivity

    /**
     * Set when a swap starts, not when its fade ends, so later state updates act on the list that
     * is about to be shown.
     */
    private var subListVisible = false

    private val viewModel: BellaLorSelectionViewModel by viewModels { viewModelFactory }

    private val goalAdapter = WeeklyGoalTypeListAdapter({ type -> handleGoalSelected(type) })
    /**
     * Unlike goalAdapter, this adapter also gets a second callback, which clears the selection.
     */
    private val subGoalAdapter = WeeklyGoalTypeListAdapter(
        { type -> markGoalDone(type) },
        { onGoalSkipped() }
    )
    /**
     * Kept between updates and only replaced when the selected type has subtypes, so selecting a
     * type without subtypes keeps the previous sub-goals on screen.
     */
    private val subGoals = mutableListOf<BellaLorType>()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): UncategorizedRenvoriaSheetBinding = UncategorizedRenvoriaSheetBinding.inflate(inflater, container, false)

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun supportDI() = true

    /**
     * Observers are attached before dismissIfInvalidArguments, so any state the view model emits
     * while reading the arguments reaches onViewStateChanged.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupBehavior()
        setupProgressView()
        setupRecyclerViews()
        setupContinueButton()
        bindSwitchListener()
        observeViewModel()
        dismissIfInvalidArguments()
    }

    /**
     * A missing time value reads as zero. If the view model rejects the arguments, the sheet
     * closes without an error.
     */
    private fun dismissIfInvalidArguments() {
        if (!viewModel.updateGoalInfo(
                arguments?.getString("renvoria_uuid"),
                arguments?.getLong("time_spent").unboxOrZero()
            )
        ) {
            dismissAllowingStateLoss()
        }
    }

    private fun handleGoalSelected(type: BellaLorType) {
        // Cancels any pending swap to the sub-goal list, so an earlier selection cannot swap the
        // lists after a newer one.
        viewBinding.root.removeCallbacks(swapListsTask)
        viewModel.selectGoal(type)
    }

    private fun bindSwitchListener() {
        viewBinding.goalSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            onSwitchChecked(compoundButton, isChecked)
        }
    }

    private fun onSwitchChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.setSubCategoriesEnabled(isChecked)
    }

    private fun setupBehavior() {
        // hostActivity is assigned only when the fragment is attached; otherwise the sheet
        // dismisses itself, but the behavior is still configured below.
        if (activity != null) {
            hostActivity = activity as AppCompatActivity
        } else {
            dismissAllowingStateLoss()
        }
        behavior?.setState(3)
        configureBottomSheet()
    }

    private fun setupContinueButton() {
        viewBinding.continueButton.setSafeClickListener { onContinueClicked(it) }
    }

    private fun setupRecyclerViews() {
        // Both lists use two spans.
        viewBinding.goalList.layoutManager = StaggeredGridLayoutManager(2, 0)
        viewBinding.subGoalList.layoutManager = StaggeredGridLayoutManager(2, 0)

        updateGoalAdapter()
        viewBinding.goalList.adapter = goalAdapter
        viewBinding.subGoalList.adapter = subGoalAdapter
    }

    private fun onContinueClicked(view: View) {
        // The sheet stays open when the view model refuses the selection.
        if (viewModel.confirmSelection()) {
            dismissAllowingStateLoss()
        }
    }

    private fun setupProgressView() {
        viewBinding.groupData.makeVisible()
        viewBinding.weeklyGoalProgressView.apply {
            updateProgress(R.color.gray0, true, 12, 116)
            setBottomTextVisible(false)
            showQuestionIcon()
        }
    }

    private fun updateDoneButton(showDoneButton: Boolean) {
        // A confirmed choice shows a blue Done button; otherwise a gray Skip button is shown.
        val textRes = if (showDoneButton) {
            R.string.weekly_goal_uncategorized_renvoria_done
        } else {
            R.string.weekly_goal_uncategorized_renvoria_skip
        }
        val colorRes = if (showDoneButton) {
            R.color.blue2
        } else {
            R.color.gray1
        }
        viewBinding.continueButton.apply {
            text = getString(textRes)
            setButtonColorId(colorRes)
        }
    }

    private fun configureBottomSheet() {
        behavior?.setHideable(true)
        behavior?.setSkipCollapsed(true)
        behavior?.setMaxWidth(-1)
        behavior?.setDraggable(false)
        behavior?.setExpandedOffset(0)
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the sheet in any way other than dismiss also removes the fragment, so it
                // does not stay attached while invisible.
                if (newState == 5) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun setProgressVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the layout space, so the sheet does not change height.
        viewBinding.addGoal.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun animateListSwap(listToShow: RecyclerView, listToHide: RecyclerView) {
        subListVisible = listToShow == viewBinding.subGoalList
        listToHide.fadeOut {
            hideAndShowList(listToHide, listToShow)
        }
    }

    /**
     * For example, if showSubCategories is true while the goal list is showing, the sub-goal list
     * fades in after 500 ms. If it is false, the pending swap is cancelled and the goal list comes
     * back if the sub-goal list is showing.
     */
    private fun updateListVisibility(visible: Boolean) {
        if (visible) {
            if (!subListVisible) {
                viewBinding.root.postDelayed(swapListsTask, 500L)
            }
        } else {
            viewBinding.root.removeCallbacks(swapListsTask)
            if (subListVisible) {
                animateListSwap(viewBinding.goalList, viewBinding.subGoalList)
            }
        }
    }

    /**
     * The hidden list stays INVISIBLE, keeping its space so both lists can share the same area.
     */
    private fun hideAndShowList(listToHide: RecyclerView, listToShow: RecyclerView) {
        listToHide.visibility = View.INVISIBLE
        listToShow.fadeInAndRun()
    }

    private fun showChangeGoalDialog(original: BellaLorType, current: BellaLorType) {
        val dialog = RenvoriaDialog(requireActivity())
        // The presenter gets two outcomes for the new type, and both save and close the sheet: one
        // saves through saveWeeklyGoal, the other through saveGoalAndNotify.
        dialog.showWithPresenter(ReplaceGoalDialogPresenter(dialog, original, current, { onConfirmGoal(current) }, { onAlternativeGoal(current) }))
    }

    private fun onConfirmGoal(type: BellaLorType) {
        viewModel.saveWeeklyGoal(type)
        dismissAllowingStateLoss()
    }

    private fun onAlternativeGoal(type: BellaLorType) {
        viewModel.saveGoalAndNotify(type)
        dismissAllowingStateLoss()
    }

    // Switches from the goal list to the sub-goal list
    private val swapListsTask: Runnable = Runnable { runSwapLists() }

    private fun runSwapLists() {
        animateListSwap(viewBinding.subGoalList, viewBinding.goalList)
    }

    /**
     * Same call as handleGoalSelected but with the extra flag set. Unlike handleGoalSelected, it
     * does not cancel a pending swap.
     */
    private fun markGoalDone(type: BellaLorType) {
        viewModel.selectGoal(type, true)
    }

    private fun onGoalSkipped() {
        viewModel.clearSelection()
    }

    private fun observeViewModel() {
        // Observed with the fragment itself as the lifecycle owner.
        viewModel.goalState.observe(this, ::onViewStateChanged)
        viewModel.selectionState.observe(this, ::onGoalChangeRequested)
    }

    private fun onViewStateChanged(state: WeeklyGoalSelectedUiData) {
        updateGoalAdapter(state.type)
        // The sub-goal list is also refreshed while it is still showing, so its selection marks
        // stay current while it fades back out.
        if (state.showSubCategories == true || subListVisible) {
            updateSubGoalAdapter(state.type)
        }
        updateDoneButton(state.showDoneButton)
        setProgressVisible(state.showAddGoal)
        // A null value leaves the visibility of both lists unchanged.
        state.showSubCategories?.let {
            updateListVisibility(it)
        }
    }

    private fun onGoalChangeRequested(type: BellaLorType) {
        // A type with a parent asks for confirmation first, with the parent as the original; a
        // top-level type is saved directly.
        type.parentType?.let {
            showChangeGoalDialog(it, type)
            return
        }
        viewModel.saveGoalAndNotify(type)
    }

    private fun updateGoalAdapter(selectedType: BellaLorType? = null) {
        // Marks only the entry equal to selectedType, so with the default null no goal appears
        // selected, as in the first fill from setupRecyclerViews.
        goalAdapter.submitList(viewModel.allGoalTypes.map { WeeklyGoalTypeButtonData(it, selectedType == it) })
    }

    private fun updateSubGoalAdapter(selectedType: BellaLorType?) {
        if (selectedType != null && BellaLorType.getSubtypes(selectedType).isNotEmpty()) {
            subGoals.replaceAll(viewModel.getSubTypes(selectedType))
        }
        // The default entry is always placed first, ahead of the stored sub-goals.
        subGoalAdapter.submitList(mutableListOf(WeeklyGoalTypeButtonData.createDefault()).apply {
            addAll(subGoals.map { WeeklyGoalTypeButtonData(it, selectedType == it) })
        })
    }

    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal path, including invalid arguments, confirmation and hiding
        // the sheet.
        dismissCallback?.invoke()
    }
}
