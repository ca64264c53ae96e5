/*
 * Shows a paged grid of training content cards with pull-to-refresh, an empty-state view and
 * per-card actions. The view model is built from the TrainingContentConfig stored in the arguments
 * under "EXTRA_CONFIG". Paging data flows from viewModel.items into the card adapter. Load-state
 * callbacks switch between the list and the empty view, stop the refresh spinner and show a retry
 * loader on error. The span count depends on the device type and is recomputed on configuration
 * change, and the grid decoration is kept in step with it.
 */
package training

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.android.DimensionUtils
import app.api.animateTumbleweed
import app.dialog.DelayedLoadingDialog
import app.paging.withCustomLoadStateHandling
import app.ui.DeviceUtils
import app.ui.binding.EmptyListBinding
import app.ui.binding.TrainingContentBinding
import decorations.GridItemSeparatorDecoration
import kotlinx.coroutines.launch
import app.cards2.CardSize
import no.ixbevan.renvoria.android.common.DirectionalRecyclerView
import no.ixbevan.renvoria.android.data.model.training.getEmptyState
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import sectionlist.ContentCardPagingAdapter
import sectionlist.ContentCardDelegate
import sectionlist2.ContentCardAction
import training2.TrainingData

class TrainingContentFragment : BaseBindingFragment<TrainingContentBinding>() {
    companion object {
        private const val LARGE_TABLET_SPAN_COUNT = 6
        private const val NORMAL_TABLET_SPAN_COUNT = 4
        private const val PHONE_SPAN_COUNT = 2
    }

    /**
     * The tablet check runs first, so the large-tablet check only applies to tablets. For example,
     * a large tablet skips the first branch and gets 6 spans. With no context attached, the result
     * falls back to 2.
     */
    private fun calculateSpanCount(): Int {
        return context?.let { context ->
            return@let when {
                !DeviceUtils.isTablet(context) -> PHONE_SPAN_COUNT
                DeviceUtils.isLargeTablet(context) -> LARGE_TABLET_SPAN_COUNT
                else -> NORMAL_TABLET_SPAN_COUNT
            }
        } ?: PHONE_SPAN_COUNT
    }

    /**
     * The view model is created lazily on first access, which happens in initializeViews when it
     * reads title.
     */
    private val viewModel: TrainingContentViewModel by viewModels { createViewModelFactory() }
    private val contentLoader = DelayedLoadingDialog()
    /**
     * This is kept so onConfigurationChanged can update the decoration's span count. It stays null
     * until setupList runs.
     */
    private var itemDecoration: GridItemSeparatorDecoration? = null

    private fun createViewModelFactory(): GenericViewModelFactory<TrainingContentViewModel> {
        return GenericViewModelFactory { createViewModel() }
    }

    private fun createViewModel(): TrainingContentViewModel {
        // The fragment must be created with this argument. If it is missing, the !! on the next
        // line throws when the view model is first accessed.
        val config = requireArguments().getParcelable<TrainingContentConfig>("EXTRA_CONFIG")
        return TrainingContentViewModel(config!!)
    }

    private fun refresh() {
        // The spinner is switched on here and only switched off by updateRefreshing(false), which
        // comes from the load-state callback.
        viewBinding.swipeToRefreshLayout.isRefreshing = true
        viewModel.refresh()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): TrainingContentBinding {
        return TrainingContentBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            swipeToRefreshLayout.setOnRefreshListener { refresh() }
            renvoriaAppBar.setOnStartIconClick {
                onNavigationClick()
            }
            renvoriaAppBar.title = viewModel.title
            // This call fills emptyContainer once. Later, updateEmptyState only toggles visibility
            // between the container and the list.
            showEmptyState()
            setupList()
        }
    }

    private fun onNavigationClick() {
        activity?.onBackPressed()
    }

    private fun showEmptyState() {
        val emptyState = viewModel.trainingContentType.getEmptyState(resources)

        // Because attachToRoot is true, the empty layout is added into emptyContainer on every
        // call. This happens once per view creation.
        EmptyListBinding.inflate(LayoutInflater.from(context), viewBinding.emptyContainer, true).apply {
            tumbleweed.animateTumbleweed()
            simpleEmptyText.text = emptyState.text
        }
    }

    private fun setupList() {
        val content = ContentCardPagingAdapter({ action: ContentCardAction, data: TrainingData ->
            onActionSelected(action, data)
        }, CardSize.COMPACT_WIDTH)

        val contentAdapter = content.withCustomLoadStateHandling(
            false,
            onEmptyStateUpdated = { updateEmptyState(it) },
            onRefreshStateUpdated = { updateRefreshing(it) },
            onErrorStateUpdated = { onLockChanged(content, it) }
        )

        with(viewBinding.list) {
            adapter = contentAdapter
            val gridLayoutManager = GridLayoutManager(context, calculateSpanCount()).apply {
                // Content cards share a row; every other item spans the full width.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The grid position refers to the combined adapter. It is mapped to the
                        // adapter that owns it and a local position, so the view type is read from
                        // the right adapter.
                        val (adapter, localPosition) = contentAdapter.getWrappedAdapterAndPosition(position)
                        val viewType = adapter.getItemViewType(localPosition)
                        val contentViewType = ContentCardDelegate.layoutRes
                        // On a phone, a content card takes 1 of 2 spans, giving two cards per row.
                        // Any other view type takes all 2 spans and fills the row. The count is
                        // recomputed on each call, so it follows the current span count.
                        return if (viewType != contentViewType) calculateSpanCount() else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
            val space = DimensionUtils.dpToPxRounded(8)
            // The spacing is 8dp, converted to pixels. The span count must match the layout
            // manager's, which is why both are updated together on configuration change.
            val gridSpacingItemDecoration = GridItemSeparatorDecoration(context, calculateSpanCount(), space, false)
            itemDecoration = gridSpacingItemDecoration
            addItemDecoration(gridSpacingItemDecoration)

            // When the list changes size, the decorations are invalidated so their offsets are
            // recomputed for the new width.
            setOnSizeChangedCallback {
                refreshLayout(this)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // The default flowWithLifecycle state is STARTED, so new paging data is only
                // collected while the view is at least started.
                viewModel.items.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { data ->
                    content.submitData(data)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // State collection stays active down to CREATED, and each emission makes the
                // adapter refresh its state.
                viewModel.states.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).collect {
                    content.refreshState()
                }
            }
        }
    }
    private fun refreshLayout(list: DirectionalRecyclerView) {
        list.invalidateItemDecorations()
    }

    /**
     * The new span count is applied to both the layout manager and the decoration so they agree.
     * Invalidating afterwards re-applies the item offsets.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(viewBinding.list) {
            val newSpanCount = calculateSpanCount()
            val layoutManager = layoutManager
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanCount = newSpanCount
            }

            itemDecoration?.setSpanCount(newSpanCount)

            invalidateItemDecorations()
        }
    }

    /**
     * Only true shows the dialog, and the dialog's callback retries loading with
     * content.refresh(). False does nothing here.
     */
    private fun onLockChanged(content: ContentCardPagingAdapter, it: Boolean) {
        if (it) {
            contentLoader.show(activity) {
                content.refresh()
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        viewBinding.list.isVisible = !isEmpty
        viewBinding.emptyContainer.isVisible = isEmpty
    }

    private fun updateRefreshing(refreshing: Boolean) {
        // A true value is ignored, because refresh() or the pull gesture starts the spinner. Only
        // the end of a refresh clears it.
        if (!refreshing) {
            viewBinding.swipeToRefreshLayout.isRefreshing = false
        }
    }

    private fun onActionSelected(action: ContentCardAction, data: TrainingData) {
        performAction(action, data)
    }

    private fun performAction(action: ContentCardAction, training: TrainingData) {
        // This uses the fragment's lifecycleScope, not the view's. If the fragment is no longer
        // attached to an activity, the action is dropped.
        lifecycleScope.launch {
            val adapterActivity = activity ?: return@launch
            viewModel.kidsRepository.performAction(
                action,
                training,
                adapterActivity,
                { contentLoader.showDelayed(adapterActivity) },
                { contentLoader.dismissDialog() },
                { contentLoader.showError(adapterActivity) }
            )
        }
    }

    override fun onDestroyView() {
        // The loader is dismissed before super.onDestroyView so no dialog outlives the fragment's
        // view.
        contentLoader.dismissDialog()
        super.onDestroyView()
    }
}
