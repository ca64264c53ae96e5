/*
 * Shows a bottom sheet after a game that collects the points earned and shows progress toward the
 * next reward level. It offers a claim button once a reward is unlocked. The dialog reads an
 * ElveNixEvent from its arguments, hands it to ElveNixViewModel and starts collection. It then
 * renders three flows: uiState switches between loading, data and error layouts, result handles
 * missing data or a reward reset, and elveNix hides the buttons while loading. A reset opens
 * GameRewardDialogFragment, and this dialog receives its detach through refresh.
 */
package app.provider.viewmodel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.android.addInsetListener
import app.android.dpToPxRounded
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.android.setShown
import app.ui.binding.RewardAfterGamePlayBinding
import app.ui.setPaddingBottom
import app.viewmodel.factories.GameRewardDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.feature.elvenix.component.GameRewardProgress
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog

/**
 * Non-cancelable, fully expanded bottom sheet; it closes only through its own buttons, timers or
 * view-model results.
 */
class AfterGameRewardProgressDialog : BaseBottomSheetDialog<RewardAfterGamePlayBinding>(), Refreshable {

    /**
     * Set on inflation and cleared in onDestroyView, so every later access goes through a
     * null-safe call.
     */
    private var binding: RewardAfterGamePlayBinding? = null
    private var onDismissCallback: (() -> Unit)? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<app.provider.viewmodel.ElveNixViewModel> { viewModelFactory }
    /**
     * Resolved on first use and then cached; it stays null if the dialog is absent or is not a
     * BottomSheetDialog.
     */
    private val behavior by lazy { (dialog as BottomSheetDialog?)?.behavior }

    companion object {

        /**
         * Returns null rather than showing when the manager is destroyed or has saved its state,
         * because a fragment transaction after state saving throws IllegalStateException.
         */
        fun show(gameData: ElveNixEvent, fragmentManager: androidx.fragment.app.FragmentManager): AfterGameRewardProgressDialog? {
            if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) {
                return null
            }

            return AfterGameRewardProgressDialog().apply {
                show(fragmentManager, "after_game_reward_progress")
                arguments = Bundle().apply {
                    putSerializable("gameData", gameData)
                }
            }
        }
    }

    override fun supportDI(): Boolean = true

    override fun getTheme(): Int = R.style.Theme_BottomSheet_AfterGameRewardProgress

    override fun setViewBinding(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
    ): RewardAfterGamePlayBinding  {
        return RewardAfterGamePlayBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    /**
     * setupArguments must run before collectPoints so the view model already holds the game data;
     * setupBottomSheet runs first so the expanded state is applied to a configured behavior.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupBottomSheet()
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        setupSizeListener()
        setupArguments()
        makeNonCancelable()
        observeViewState()
        observeActions()
        observeButtonsEnabled()
        viewModel.collectPoints()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun refresh() {
        // The elveNix flag is the same one observeButtonsEnabled treats as loading, so this
        // dismisses only while rewards are still reloading.
        if (viewModel.elveNix.value) {
            // Waits one second, then dismisses only if the dialog is still visible, so a dialog
            // already closed by the user is left alone.
            binding?.root?.postDelayed({ if (isVisible) dismissAllowingStateLoss() }, 1000)
        }
    }

    /**
     * Both buttons are hidden for as long as elveNix emits true and shown again on false.
     */
    private fun observeButtonsEnabled() = lifecycleScope.launch {
        viewModel.elveNix
            .flowWithLifecycle(lifecycle)
            .collectLatest { loading ->
                binding?.btnClaimReward?.setShown(!loading)
                binding?.btnMaybeLater?.setShown(!loading)
            }
    }

    private fun observeActions() {
        lifecycleScope.launch {
            // Results are cleared after handling so each one is acted on once, even when
            // collection restarts with the lifecycle.
            viewModel.result
                .flowWithLifecycle(lifecycle)
                .collectLatest { result ->
                    if (result is ElveNixViewModel.CollectStatus.NoGameData) {
                        dismissAllowingStateLoss()
                        viewModel.clearResult()
                    }
                    if (result is ElveNixViewModel.CollectStatus.Reset) {
                        val fragment = GameRewardDialogFragment.newInstance()
                        // This dialog is registered as the detach listener of the reward dialog,
                        // which is how refresh gets called.
                        fragment.setOnDetachListener(this@AfterGameRewardProgressDialog)
                        fragment.show(
                            parentFragmentManager,
                            GameRewardDialogFragment.getTag()
                        )
                        viewModel.clearResult()
                        // Re-enables the claim button that its click handler disabled, so a
                        // further claim is possible.
                        binding?.btnClaimReward?.isEnabled = true
                    }
                }
        }
    }

    /**
     * Exactly one of the view, error and loading layouts is visible for each state.
     */
    private fun observeViewState() {
        lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collectLatest { state ->
                    when (state) {
                        is ElveNixViewModel.CollectResult.PointsLoading -> {
                            binding?.clLayoutView?.hide()
                            binding?.clLayoutError?.hide()
                            binding?.clLayoutLoading?.makeVisible()
                        }
                        is ElveNixViewModel.CollectResult.ShowData -> renderResult(state)
                        is ElveNixViewModel.CollectResult.ShowError -> {
                            showError(state.isInternetError)
                        }
                    }
                }
        }
    }

    private fun setupArguments() {
        // The safe cast yields null for both a missing argument and one of another type, and
        // either case closes the dialog.
        val gameData = arguments?.getSerializable("gameData") as? ElveNixEvent
        viewModel.gameData = gameData
        if (viewModel.gameData == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun makeNonCancelable() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    private fun setupSizeListener() {
        // Bottom padding is the system inset plus 16dp; an inset of 48px at density 2 gives 48 +
        // 32 = 80px.
        binding?.root?.addInsetListener { _, _, bottom ->
            binding?.root?.let {
                it.setPaddingBottom(
                    bottom + 16.dpToPxRounded())
            }
        }
    }

    private fun setupBottomSheet() {
        behavior?.setHideable(false)
        behavior?.setSkipCollapsed(true)
        behavior?.setMaxWidth(-1)
        behavior?.setDraggable(false)
        // The sheet is made non-hideable, but any transition to STATE_HIDDEN still dismisses the
        // dialog.
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun renderResult(pointsData: ElveNixViewModel.CollectResult.ShowData) {
        binding?.clLayoutView?.makeVisible()
        binding?.clLayoutLoading?.hide()
        binding?.clLayoutError?.hide()

        // With a claim available, the title announces the unlocked reward and both buttons get
        // handlers; otherwise both buttons are hidden.
        if (pointsData.showClaimButton) {
            binding?.tvRewardProgressTitle?.setText(R.string.game_rewards_progress_bs_reward_unlocked_text)
            binding?.btnClaimReward?.makeVisible()?.setSafeClickListener {
                viewModel.reloadRewards()
                // Disabling the button blocks repeated reload requests until a Reset result
                // enables it again.
                it.isEnabled = false
            }
            binding?.btnMaybeLater?.makeVisible()?.setSafeClickListener {
                dismissAllowingStateLoss()
            }
        } else {
            binding?.tvRewardProgressTitle?.setText(R.string.game_rewards_progress_bs_almost_reached_text)
            binding?.btnClaimReward?.hide()
            binding?.btnMaybeLater?.hide()
        }

        if (pointsData.pointsEarned > 0) {
            binding?.tvEarnedMainPoint?.makeVisible()?.text = getString(R.string.game_rewards_points_earned_text, pointsData.pointsEarned.toString())
        } else {
            binding?.tvEarnedMainPoint?.hide()
        }

        if (pointsData.bonusPointEarned > 0) {
            binding?.tvEarnedBonusPoint?.makeVisible()?.text = getString(R.string.game_rewards_bonus_points_earned_text, pointsData.bonusPointEarned.toString())
        } else {
            binding?.tvEarnedBonusPoint?.hide()
        }

        // When both counts are zero, the two earlier branches have hidden both labels, so the main
        // label is reshown with the no-points text instead.
        if (pointsData.pointsEarned == 0 && pointsData.bonusPointEarned == 0) {
            binding?.tvEarnedMainPoint?.makeVisible()?.setText(R.string.game_rewards_progress_bs_no_point_text)
        }

        binding?.rewardProgress?.setData(
            GameRewardProgress.ViewData(
                pointsData.startLevelString,
                pointsData.endLevelString,
                pointsData.progress,
                pointsData.maxProgress,
                pointsData.progressRatio,
                pointsData.colors
            )
        )

        // Without a claim there is nothing to act on, so the sheet closes itself after five
        // seconds if still attached.
        if (!pointsData.showClaimButton) {
            binding?.root?.postDelayed({
                if (isAdded) dismissAllowingStateLoss()
            }, 5000)
        }
    }

    private fun showError(isInternetError: Boolean) {
        // The title and description come from the same flag, so both show either the no-internet
        // text or the generic text.
        binding?.apply {
            clLayoutView.hide()
            clLayoutLoading.hide()
            clLayoutError.makeVisible()
            tvErrorTitle.setText(
                if (isInternetError) R.string.game_rewards_progress_bs_no_internet_error_title
                else R.string.game_rewards_progress_bs_generic_error_title
            )
            tvErrorDescription.setText(
                if (isInternetError) R.string.game_rewards_progress_bs_no_internet_error_message
                else R.string.game_rewards_progress_bs_generic_error_message
            )
            btnCancel.setSafeClickListener {
                dismissAllowingStateLoss()
            }
            btnTryAgain.setSafeClickListener {
                // Retrying reruns the same collection, which passes through PointsLoading again.
                viewModel.collectPoints()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs after the base dismissal handling, for every dismissal path.
        onDismissCallback?.invoke()
    }

    /**
     * Replaces any earlier callback; passing null removes it.
     */
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }
}
