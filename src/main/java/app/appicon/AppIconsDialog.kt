/*
 * Shows a bottom sheet where the user picks an app icon from a four-column grid made of header
 * rows and icon lists, and renders each state the view model emits. The view model's uiState
 * drives both the list contents and one-shot events: the upgrade flow, the unsaved-changes prompt
 * and finalizing. Each event is acknowledged with a matching consume or confirm call back to the
 * view model. The back key, the close button and dragging the sheet all ask
 * viewModel.handleBackPress whether leaving is allowed. initializeViews must run before the cancel
 * and dismiss callbacks, because it creates the prompt dialog they use.
 */
package app.appicon

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import app.android.dp
import app.android.getLayoutInflater
import app.android.setStartDrawableResourceWithBounds
import app.api.setSafeClickListener
import app.api.setTopMarginPx
import app.appicon.AppIconViewModel.AppIconUiData
import app.appicon.AppIconViewModel.AppIconUiState
import app.device.ScreenUtils
import app.skin.DiscardChangesDialog
import app.ui.binding.BottomSheetSelectAppIconBinding
import app.ui.binding.SectionTitleBinding
import app.ui.setLayoutHeight
import app.ui.setTextColorRes
import app.ui.widgets.SingleItemAdapter

class AppIconsDialog : BaseBottomSheetDialog<BottomSheetSelectAppIconBinding>() {

    private val viewModel: AppIconViewModel by viewModels()

    /**
     * Held as a Lazy rather than a delegate so the sheet callback can read it too. The first read
     * fixes the value, and a null result is cached as well, so it must first be read once the
     * dialog exists (in initializeViews).
     */
    private val behaviorLazy = lazy { createBehavior() }

    /**
     * These adapters are built on first use in initializeViews; each icon adapter forwards taps to
     * viewModel.selectIcon.
     */
    private val appIconsAdapter by lazy { createAppIconsAdapter() }
    private val headerIcons by lazy { createHeaderIcons() }

    private val headerSkins by lazy { createHeaderSkins() }
    private val premiumAdapter by lazy { createPremiumAdapter() }
    private val upsellSection by lazy { createUpsellSection() }
    private val rewardsAdapter by lazy { createRewardsAdapter() }

    /**
     * Created in initializeViews; onCancel and onDismiss also use it and would throw if that had
     * not run.
     */
    private lateinit var renvoriaDialog: DiscardChangesDialog

    private fun createBehavior() = (dialog as BottomSheetDialog?)?.behavior

    /**
     * Shared setup for every header row: 32dp tall, no top margin. It is inflated without
     * attaching, because the RecyclerView adds the row itself.
     */
    private fun inflateTitle(parent: ViewGroup): SectionTitleBinding = SectionTitleBinding.inflate(
        parent.getLayoutInflater(), parent, false
    ).apply {
        title.apply {
            setLayoutHeight(32.dp)
            setTopMarginPx(0)
            setTextColorRes(R.color.colorText1)
        }
    }

    private fun createIconsHeader(parent: ViewGroup): View = inflateTitle(parent).apply {
        title.setText(R.string.app_icons_title)
    }.root

    private fun createRewardsHeader(parent: ViewGroup): View = inflateTitle(parent).apply {
        title.setText(R.string.skins_rewards_skins)
    }.root

    /**
     * This header has no fixed text, since bindUpsellItem sets it from AppHeaderData. The 24dp top
     * margin spaces it from the grid rows above.
     */
    private fun createPremiumHeader(parent: ViewGroup): View = inflateTitle(parent).apply {
        title.setTopMarginPx(24.dp)
    }.root

    private fun createAppIconsAdapter(): AppIconAdapter = AppIconAdapter(viewModel::selectIcon)
    private fun createHeaderIcons(): SingleItemAdapter = SingleItemAdapter(
        factory = ::createIconsHeader
    )

    private fun createHeaderSkins(): SingleItemAdapter = SingleItemAdapter(
        factory = ::createRewardsHeader
    )

    private fun createPremiumAdapter(): AppIconAdapter = AppIconAdapter(viewModel::selectIcon)
    private fun createRewardsAdapter(): AppIconAdapter = AppIconAdapter(viewModel::selectIcon)

    /**
     * The binder casts the stored value to AppHeaderData, so a value of another type would throw
     * ClassCastException.
     */
    private fun createUpsellSection(): SingleItemAdapter = SingleItemAdapter(
        factory = ::createPremiumHeader,
        binder = { v, data -> bindUpsellItem(v, data as AppHeaderData) }
    )

    private fun bindUpsellItem(view: View, item: AppHeaderData) {
        SectionTitleBinding.bind(view).apply {
            title.setText(item.productString)
            title.setTextColorRes(R.color.colorText1)
            // Shows the upsell drawable only when showUpsell is true; otherwise passes null.
            title.setStartDrawableResourceWithBounds(when (item.showUpsell) {
                true -> R.drawable.ic_upsell
                else -> null
            })
            root.setOnClickListener { onUpsellItemClick(item, it) }
        }
    }

    /**
     * Taps are ignored unless showUpsell is true. launchSubscriptionFlow itself only runs from the
     * ShowUpgradeFlowUiState branch of the collector.
     */
    private fun onUpsellItemClick(item: AppHeaderData, view: View) {
        if (item.showUpsell) {
            viewModel.showUpgradeFlow()
        }
    }

    /**
     * Sizes the root to the screen's content height; onConfigurationChanged calls this again
     * because that height changes with the screen.
     */
    private fun applyContentPadding() {
        viewBinding.root.apply {
            setLayoutHeight(ScreenUtils.getContentHeight(viewBinding.root.context))
        }
    }

    /**
     * Runs for every emitted state before its event branch, so the lists always match the latest
     * data. The rewards header is shown only while rewardsIcons is non-empty.
     */
    private fun bindState(data: AppIconUiData) {
        appIconsAdapter.submitList(data.freeIcons)
        premiumAdapter.submitList(data.rewardsIcons)
        rewardsAdapter.submitList(data.premiumIcons)
        headerSkins.setVisible(data.rewardsIcons.isNotEmpty())
        upsellSection.setValue(data.appHeaderData)
    }

    private fun onCancelClicked(v: View) = viewModel.dismissUnsavedChangesDialog()
    private fun onOkClicked(v: View) = viewModel.finalizeIconChange()
    private fun onDialogDismissed(dialog: DialogInterface) = viewModel.keepEditing()

    /**
     * Dismisses only when handleBackPress returns true; otherwise the sheet stays open.
     */
    private fun onCloseClicked(v: View) {
        if (viewModel.handleBackPress()) {
            dismissAllowingStateLoss()
        }
    }

    private fun onPrimaryClicked(v: View) = viewModel.saveAppIcon()

    /**
     * Returning true consumes the key. This happens only for a back key release while
     * handleBackPress is false, so the dialog's own back handling does not close it. For example,
     * with unsaved changes: false → true → the sheet stays.
     */
    private fun onKeyBack(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        when {
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> !viewModel.handleBackPress()
            else -> false
        }

    /**
     * Passes the "App Icon" label with the CUSTOM_APP_ICONS feature to the shared upgrade flow.
     */
    private fun launchSubscriptionFlow() = SubscriptionFlowData("App Icon", feature = Feature.CUSTOM_APP_ICONS).let {
        SubscriptionFlowHelper.openUpgradeFlow(requireActivity(), it)
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BottomSheetSelectAppIconBinding = BottomSheetSelectAppIconBinding.inflate(
        inflater, container, false
    )

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        renvoriaDialog = (requireActivity() as AppCompatActivity)
            .let(DiscardChangesDialog.Companion::create)
        renvoriaDialog.addCancelButton(::onCancelClicked)
        renvoriaDialog.addOkButton(::onOkClicked)
        renvoriaDialog.setOnDismissListener(::onDialogDismissed)

        // Opens fully expanded and skips the collapsed state, so a drag goes straight from
        // expanded toward hidden.
        behaviorLazy.value?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
            skipCollapsed = true
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            isFitToContents = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // handleBackPress is asked on every non-expanded state, including dragging and
                // settling. While it refuses, nested scrolling is also switched off on the grid.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Snap back to expanded while the view model does not allow leaving
                    when {
                        (newState != BottomSheetBehavior.STATE_EXPANDED) && !viewModel.handleBackPress() -> {
                            behaviorLazy.value?.state = BottomSheetBehavior.STATE_EXPANDED
                            viewBinding.icons.isNestedScrollingEnabled = false
                        }
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

        applyContentPadding()

        // Collects only while the lifecycle is at least STARTED. The event branches acknowledge
        // their state so the same event is not acted on again when collection restarts.
        lifecycleScope.launch {
            viewModel.uiState.flowWithLifecycle(lifecycle).collectLatest { data ->
                bindState(data.uiData)
                when (data) {
                    is AppIconUiState.IdleUiState -> Unit
                    is AppIconUiState.ShowUpgradeFlowUiState -> {
                        launchSubscriptionFlow()
                        viewModel.consumeUpgradeFlow()
                    }
                    is AppIconUiState.ShowUnsavedChangesUiState -> {
                        // Nested scrolling stays off while the prompt is shown and is turned back
                        // on in the dismiss branch below.
                        viewBinding.icons.isNestedScrollingEnabled = false
                        renvoriaDialog.present(false)
                        viewModel.consumeUnsavedChangesDialog()
                    }
                    is AppIconUiState.DismissUnsavedChangesUiState -> {
                        viewBinding.icons.isNestedScrollingEnabled = true
                        renvoriaDialog.close()
                        viewModel.confirmDismissUnsavedChanges()
                    }
                    is AppIconUiState.FinalizeUiState -> {
                        // Dismisses the sheet first, then closes the prompt that was still open
                        // over it.
                        dismissAllowingStateLoss()
                        renvoriaDialog.close()
                        viewModel.consumeFinalizing()
                    }
                }
            }
        }

        viewBinding.icons.apply {
            // The order of the adapters here sets the order of the sections in the grid.
            val adapter = ConcatAdapter(
                headerIcons,
                appIconsAdapter,
                headerSkins,
                premiumAdapter,
                upsellSection,
                rewardsAdapter
            )
            this.adapter = adapter
            layoutManager = GridLayoutManager(requireContext(), 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Header rows (SingleItemAdapter) span all 4 columns and icons take 1. For
                    // example, 6 free icons fill one row of 4 and one row of 2 before the next
                    // header.
                    override fun getSpanSize(position: Int): Int = when (
                        adapter.getWrappedAdapterAndPosition(position).first
                    ) {
                        is SingleItemAdapter -> 4
                        else -> 1
                    }
                }
            }
        }

        viewBinding.closeButton.setSafeClickListener(listener = ::onCloseClicked)
        viewBinding.doneButton.setOnClickListener(::onPrimaryClicked)
    }

    /**
     * The key listener is attached as the dialog is created, so back presses reach onKeyBack from
     * the start.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super
        .onCreateDialog(savedInstanceState)
        .apply {
            setOnKeyListener { dialogInterface, keyCode, event -> onKeyBack(dialogInterface, keyCode, event) }
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyContentPadding()
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model refresh its state each time the sheet resumes.
        viewModel.onResume()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the sheet also closes any open prompt.
        renvoriaDialog.close()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing the sheet also dismisses the prompt dialog.
        renvoriaDialog.dismiss()
    }
}
