/*
 * Shows a full-screen dialog for a reward season: a header with background, title, progress and
 * countdown, and a list of reward items with an upsell area that fades in on scroll. After
 * injection, initializeViews starts three view-model collectors (header, item list, one-shot UI
 * states) and then asks the view model to refresh the season. UI-state events open the claim,
 * unlock or upsell dialogs. The loading dialog and its delay timer are shared state that every
 * dismissal path clears together. An optional detach listener is refreshed when the fragment
 * leaves its host.
 */
package app.viewmodel.factories

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.android.addInsetListener
import app.android.dpToPxRounded
import app.android.getFormattedQuantityString
import app.android.setHorizontalLinearLayoutManager
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.api.loadImage
import app.provider.viewmodel.Refreshable
import app.ui.DeviceUtils
import app.ui.binding.ElveNixDetailsBinding
import app.rewards.GameRewardUnlockDialog
import app.rewards.GameRewardUpsellDialog
import app.viewmodel.factories.ElveNixViewModel.UiState
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment
import rewards.GameRewardSeason
import rewards.GameRewardSeason.CountdownUnit

class GameRewardDialogFragment : BaseBindingDialogFragment<ElveNixDetailsBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so the first access must come after inject in
     * initializeViews or the lateinit factory throws.
     */
    private val viewModel: ElveNixViewModel by viewModels {
        viewModelFactory
    }

    private var loadingDialog: RenvoriaDialog? = null
    /**
     * Pending delayed loading-dialog job, kept so that a newer Ready state or any dismissal can
     * cancel it before it fires.
     */
    private var timerJob: Job? = null
    /**
     * Optional callback set by the caller; its refresh runs in onDetach, so it has to be set
     * before the fragment is shown.
     */
    private var detachListener: Refreshable? = null

    /**
     * Single adapter instance that is kept across layout-manager swaps in updateItemsLayout and
     * receives each list from contentFlow.
     */
    private val adapter = RewardItemAdapter()

    companion object {
        private val TAG = GameRewardDialogFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(): GameRewardDialogFragment = GameRewardDialogFragment()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ElveNixDetailsBinding.inflate(inflater)

    override fun getTheme() = R.style.Theme_Base_GameRewardDialogFragment

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Must stay first: the viewModel delegate reads viewModelFactory on first use, and every
        // later setup call touches viewModel.
        RenvoriaApplication.getAppComponent(context).inject(this)
        setupLayoutTransitions()
        setupBackButton()
        observeRewardState()
        setupRecyclerView()
        observeRewardList()
        observeRewardItems()
        // Runs after all three collectors are launched, so the refresh results find collectors
        // already in place.
        viewModel.refreshSeason()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rechecks tablet and landscape so that rotation switches the items between horizontal and
        // vertical layouts.
        updateItemsLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending timer and closes the loading dialog so neither outlives the
        // fragment.
        dismissLoadingDialog()
    }

    override fun onDetach() {
        super.onDetach()
        // Runs on every detach, whatever closed the dialog.
        detachListener?.refresh()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Applies the same style resource that serves as the dialog theme as the window
            // animation style.
            setWindowAnimations(R.style.Theme_Base_GameRewardDialogFragment)
        }
    }

    fun setOnDetachListener(onDetachListener: Refreshable) {
        detachListener = onDetachListener
    }

    private fun setupLayoutTransitions() {
        viewBinding.apply {
            // The callback supplies top and bottom insets, and each margin adds a fixed dp offset;
            // for example, a 72px top inset at density 3 gives the back button 72 + 51 = 123px.
            root.addInsetListener { _, t, b ->
                root.getConstraintSet(R.id.start)?.run {
                    setMargin(backButton.id, ConstraintSet.TOP, t + 17.dpToPxRounded)
                    setMargin(seasonRealTitle.id, ConstraintSet.TOP, t + 20.dpToPxRounded)
                    setMargin(itemsRecyclerView.id, ConstraintSet.BOTTOM, b + 16.dpToPxRounded)
                }

                // The end set gets the same margins as the start set, so the inset spacing holds
                // whichever of the two constraint sets is applied.
                root.getConstraintSet(R.id.end)?.run {
                    setMargin(backButton.id, ConstraintSet.TOP, t + 17.dpToPxRounded)
                    setMargin(seasonRealTitle.id, ConstraintSet.TOP, t + 20.dpToPxRounded)
                    setMargin(itemsRecyclerView.id, ConstraintSet.BOTTOM, b + 16.dpToPxRounded)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        with(viewBinding.itemsRecyclerView) {
            setHasFixedSize(true)
            updateItemsLayout()
        }

        viewBinding.upsellArea?.clipToOutline = true

        viewBinding.itemsRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                // At density 2 the threshold is 48px: an offset of 60 fades the upsell area in,
                // and dropping back to 40 fades it out.
                private val SCROLL_THRESHOLD = 24.dpToPxRounded
                private var isButtonVisible = false

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Only the horizontal offset is read, and this listener never fades the area
                    // in while hasRewardsAccess is true, though an already visible area still
                    // fades out.
                    val scrollOffset = recyclerView.computeHorizontalScrollOffset()
                    if (scrollOffset >= SCROLL_THRESHOLD && !isButtonVisible && !viewModel.hasRewardsAccess()) {
                        isButtonVisible = true
                        viewBinding.upsellArea?.animate()?.alpha(1f)?.setDuration(200)?.start()
                    }

                    // Only the fade-in includes the threshold itself, so at exactly 24dp a visible
                    // area stays and a hidden one may show; isButtonVisible keeps each fade from
                    // restarting on every scroll event.
                    if (scrollOffset < SCROLL_THRESHOLD && isButtonVisible) {
                        isButtonVisible = false
                        viewBinding.upsellArea?.animate()?.alpha(0f)?.setDuration(200)?.start()
                    }
                }
            },
        )
    }

    /**
     * Tablets in landscape get a horizontal list and everything else gets a vertical one; the
     * adapter is reattached after the manager is replaced.
     */
    private fun updateItemsLayout() = viewBinding.itemsRecyclerView.apply {
        if (DeviceUtils.isTablet(requireContext()) && DeviceUtils.isLandscape(requireContext())) {
            setHorizontalLinearLayoutManager()
        } else {
            setLinearLayoutManager()
        }
        adapter = this@GameRewardDialogFragment.adapter
    }

    /**
     * Idempotent: both fields end up null, so repeated calls from several state branches and from
     * onDestroy do nothing extra.
     */
    private fun dismissLoadingDialog() {
        timerJob?.cancel()
        timerJob = null
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun observeRewardItems() {
        // collectLatest cancels an unfinished handler when a newer state arrives, and
        // flowWithLifecycle pauses collection while the fragment is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collectLatest { state ->
                    when (state) {
                        is UiState.ShowClaimView -> {
                            // Any pending or shown loading dialog is closed before the claim
                            // dialog opens as a child fragment.
                            dismissLoadingDialog()
                            GameRewardClaimDialogFragment.newInstance(
                                dataId = state.renvoriaGameCharacterUiDataStoreId,
                                isStaticImage = state.isStaticImage,
                                backgroundColor = state.backgroundColor,
                            )
                                .show(childFragmentManager, GameRewardClaimDialogFragment::class.java.canonicalName)
                            // Each one-shot branch calls its matching clear method after acting on
                            // the state, handing the event back to the view model.
                            viewModel.clearClaimView()
                        }

                        is UiState.Ready -> {
                            // A Ready state only schedules the loading dialog; it appears after
                            // 500ms unless a later state cancels the timer first.
                            showMessageAfterDelay()
                        }

                        is UiState.Loading -> {
                            // Any scheduled or shown loading dialog is dropped, and the generic
                            // dialog from RenvoriaDialog is shown instead.
                            dismissLoadingDialog()
                            RenvoriaDialog.showGeneric(activityReference)
                            viewModel.clearLoadingState()
                        }

                        is UiState.ShowUpsellDialog -> {
                            // The upsell dialog receives the state's background image and the
                            // teal3 color resolved from the current context.
                            showToastEvent(
                                state.backgroundImage,
                                requireContext().getColor(R.color.teal3),
                            )
                            viewModel.clearUpsellDialog()
                        }

                        is UiState.ShowUnlockDialog -> {
                            showInfoDialogEvent(
                                state.backgroundImage,
                                state.dialogImage,
                                state.backgroundOverlay,
                            )
                            viewModel.clearUnlockDialog()
                        }

                        else -> {
                            // Any other state only closes the loading dialog and cancels its
                            // timer.
                            dismissLoadingDialog()
                        }
                    }
                }
        }
    }

    private fun observeRewardList() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contentFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { (items, newSelectedPosition) ->
                    adapter.submitList(items) {
                        if (newSelectedPosition != null) {
                            viewBinding.itemsRecyclerView.layoutManager?.scrollToPosition(newSelectedPosition)
                            // A one-pixel vertical smooth scroll follows the jump, which can
                            // dispatch scroll events to the listener set up in setupRecyclerView.
                            viewBinding.itemsRecyclerView.smoothScrollBy(0, 1)
                            viewModel.hideRewardsAccess()
                        }
                    }
                }
        }
    }

    private fun observeRewardState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.headerFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { state ->
                    viewBinding.apply {
                        backgroundImageView.loadImage(state.backgroundImage)
                        seasonRealTitle.text = state.title
                        state.colors?.apply {
                            // The overlay uses the season's primary color with alpha 1 of 255;
                            // when colors is null the overlay is left untouched.
                            blurBackground.setOverlayColor(
                                ColorUtils.setAlphaComponent(
                                    this.primary,
                                    1,
                                ))
                        }
                        // A null progressData keeps whatever progress was last set.
                        state.progressData?.let {
                            elveNixProgress.setData(it)
                        }
                        // endSeasonData pairs a unit with an amount; for example, DAY with 3
                        // yields the days plural for 3, while ENDED and NOW use fixed strings and
                        // ignore the amount.
                        val countdownLabel = state.endSeasonData?.let { countdown ->
                            when (countdown.first) {
                                CountdownUnit.DAY -> resources.getFormattedQuantityString(
                                    R.plurals.game_rewards_countdown_label_days,
                                    countdown.second.toInt(),
                                )

                                CountdownUnit.HOUR -> resources.getFormattedQuantityString(
                                    R.plurals.game_rewards_countdown_label_hours,
                                    countdown.second.toInt(),
                                )

                                CountdownUnit.MINUTE -> resources.getFormattedQuantityString(
                                    R.plurals.game_rewards_countdown_label_minutes,
                                    countdown.second.toInt(),
                                )

                                CountdownUnit.ENDED -> {
                                    getString(R.string.game_rewards_countdown_label_ended)
                                }

                                CountdownUnit.NOW -> getString(R.string.game_rewards_countdown_label_ends_now)

                                else -> null
                            }
                        }

                        // A null label leaves the countdown view as it was, because this code only
                        // ever shows it and never hides it.
                        countdownLabel?.let { label ->
                            seasonEndTime.apply {
                                text = label
                                isVisible = true
                            }
                        }
                        // The click listener is reinstalled on every header emission so that it
                        // captures the newest colors and background image.
                        setupActionButton(
                            gameRewardRewardColors = state.colors,
                            backgroundImage = state.backgroundImage,
                        )
                    }
                }
        }
    }

    /**
     * Closes the dialog even after state has been saved, where a plain dismiss would throw.
     */
    private fun setupBackButton() = viewBinding.backButton.setSafeClickListener {
        dismissAllowingStateLoss()
    }

    private fun setupActionButton(
        gameRewardRewardColors: GameRewardSeason.Colors?,
        backgroundImage: String,
    ) = viewBinding.upsellButton?.setSafeClickListener {
        viewModel.onUpsellButtonClicked(gameRewardRewardColors, backgroundImage)
    }

    /**
     * Reuses one RenvoriaDialog per fragment, reinitialising it and adding a freshly inflated
     * content view on every call.
     */
    private fun showLoadingDialog(message: String) {
        if (loadingDialog == null) {
            loadingDialog = RenvoriaDialog(activityReference)
        }

        loadingDialog?.init(null, null, RenvoriaDialog.DialogType.LOADING_GENERIC)

        val customView =
            LayoutInflater.from(activityReference)
                .inflate(R.layout.layout_loading_generic, loadingDialog?.dialogView, false)

        (customView.findViewById<View>(R.id.text) as TextView).text =
            if (message.isBlank()) getString(R.string.loading) else message

        loadingDialog?.apply {
            setCloseButtonVisibility(View.GONE)
            addContentView(customView)
            present(true)
        }
    }

    /**
     * Cancels any earlier timer first, so repeated Ready states restart the wait instead of
     * stacking dialogs; a blank message falls back to the generic loading string.
     */
    private fun showMessageAfterDelay(message: String = "", delayMillis: Long = 500L) {
        timerJob?.cancel()

        // Launched in the fragment's lifecycleScope rather than the view's, and cancelled only
        // through this method or dismissLoadingDialog.
        timerJob = lifecycleScope.launch {
            delay(delayMillis)
            showLoadingDialog(message)
        }
    }

    private fun showInfoDialogEvent(backgroundImage: String?, dialogImage: String?, backgroundOverlay: Int?) {
        // Nothing is shown when the fragment has no context; the view model's analytics object is
        // passed on to the unlock dialog.
        context?.let {
            GameRewardUnlockDialog.createDialog(
                context = it,
                backgroundUrl = backgroundImage,
                illustrationUrl = dialogImage,
                backgroundColor = backgroundOverlay,
                analytics = viewModel.analytics,
            ).show()
        }
    }

    /**
     * Both arguments go to the upsell dialog unchanged, the first as its background URL.
     */
    private fun showToastEvent(message: String?, color: Int?) {
        context?.let {
            GameRewardUpsellDialog.createDialog(
                context = it,
                backgroundUrl = message,
                backgroundColor = color,
            ).show()
        }
    }
}
