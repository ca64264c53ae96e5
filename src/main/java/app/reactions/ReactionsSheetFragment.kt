/*
 * Shows a paged list of the users who reacted, for the ReactionType named in its arguments or for
 * none. It must sit inside a parent fragment. There, a ReactingUsersViewModel2 in the parent's
 * store supplies a repository through getReactionFlow, and this fragment's own
 * ReactingUsersViewModel pages that repository. onCreateView ties the adapter's load states to an
 * empty state and a loading dialog. It then feeds the items into the adapter and refreshes the
 * adapter on every summary emission. The fragment owns the dialog and dismisses it when the view
 * is destroyed.
 */
package app.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.api.animateTumbleweed
import app.paging.withCustomLoadStateHandling
import reactions3.ReactionsUserData
import app.ui.binding.ReactingUsersListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class ReactionsSheetFragment : Fragment() {
    /**
     * Non-null only while a loading dialog opened by showLoading is on screen.
     */
    private var loadingDialog: RenvoriaDialog? = null

    /**
     * Resolved once, on first use, and requireParentFragment throws if this fragment was not added
     * as a child of another fragment. The NONE mode skips locking, which holds as long as the
     * value is read on the main thread.
     */
    private val parentFragmentOwner: Fragment by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    /**
     * Each read builds a new factory, and its only product is the ReactingUsersViewModel made by
     * createReactionViewModelStore.
     */
    private val parentStoreFactory
        get() = GenericViewModelFactory { createReactionViewModelStore() }
    /**
     * Scoped to the parent fragment's store, so every sheet under the same parent shares one
     * ReactingUsersViewModel2 instance.
     */
    private val sheetViewModel: ReactingUsersViewModel2 by createViewModelLazy(
        viewModelClass = ReactingUsersViewModel2::class,
        storeProducer = { parentFragmentOwner.viewModelStore },
        extrasProducer = { parentFragmentOwner.defaultViewModelCreationExtras },
        factoryProducer = { parentFragmentOwner.defaultViewModelProviderFactory },
    )
    /**
     * Unlike sheetViewModel, this is scoped to the fragment's own store, so each sheet pages its
     * own reaction type. The first access runs the factory, which in turn resolves sheetViewModel.
     */
    private val reactingUsersViewModel: ReactingUsersViewModel by createViewModelLazy(
        viewModelClass = ReactingUsersViewModel::class,
        storeProducer = { viewModelStore },
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { parentStoreFactory },
    )

    private fun createReactionViewModelStore(): ReactingUsersViewModel {
        // A null argument gives a null reaction type, and a name that is no ReactionType constant
        // makes valueOf throw IllegalArgumentException. Example: create(null) stores null, so
        // getReactionFlow(null) is called.
        val reactions = sheetViewModel.getReactionFlow(
            requireArguments().getString(REACTION_TYPE)?.let { ReactionType.valueOf(it) },
        )
        return ReactingUsersViewModel(reactions)
    }

    /**
     * Shows the dialog when loading starts and dismisses it when loading ends. Any previous
     * dialog is dismissed first so repeated loads never stack dialogs.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            activity?.let {
                loadingDialog?.dismiss()
                loadingDialog = RenvoriaDialog.showGeneric(it)
            }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Passed to the adapter as its click handler, so tapping a row has no effect.
     */
    private fun ignoreItemClick(_item: ReactionsUserData) {}

    private fun ignoreVisibility(_isVisible: Boolean) {}

    /**
     * Switches the three empty-state views and the list in opposite directions. isInvisible keeps
     * the list laid out, so it holds its space while hidden. The tumbleweed animation starts only
     * when the empty state appears.
     */
    private fun updateEmptyState(binding: ReactingUsersListBinding, isVisible: Boolean) {
        binding.emptyAnimationView.isVisible = isVisible
        binding.emptyTitleText.isVisible = isVisible
        binding.emptyMessageText.isVisible = isVisible
        binding.reactingUsersList.isInvisible = isVisible
        if (isVisible) {
            binding.emptyAnimationView.animateTumbleweed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ReactingUsersListBinding.inflate(inflater)
        val adapter = ReactingUsersAdapter(
            onItemClicked = ::ignoreItemClick,
        )
        // The full-height loading state is disabled and errors are ignored, so only the empty state
        // and the loading dialog react to load states.
        binding.reactingUsersList.adapter = adapter.withCustomLoadStateHandling(
            fullHeightEmptyState = false,
            onEmptyStateUpdated = { isVisible -> updateEmptyState(binding, isVisible) },
            onRefreshStateUpdated = ::showLoading,
            onErrorStateUpdated = ::ignoreVisibility,
        )

        // collectLatest drops a pending submitData when a newer PagingData arrives.
        // flowWithLifecycle stops collecting below STARTED and starts again afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            reactingUsersViewModel.items
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    adapter.submitData(it)
                }
        }
        // Each refresh invalidates the current source, the Pager asks its factory for a new
        // EntitiesPagingSource, and the collector above receives the reloaded data.
        viewLifecycleOwner.lifecycleScope.launch {
            reactingUsersViewModel.summary
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    adapter.refresh()
                }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a dialog that is still showing when the view goes away, in case the refresh that
        // opened it never reported its end.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    companion object {
        private const val REACTION_TYPE = "reactionType"

        /**
         * Stores the type by its enum name, or null, so that createReactionViewModelStore can
         * rebuild it with valueOf. requireArguments throws for an instance made without arguments,
         * so create is the way to build this fragment.
         */
        fun create(
            reactionType: ReactionType?,
        ): ReactionsSheetFragment {
            return ReactionsSheetFragment()
                .apply {
                    arguments = bundleOf(
                        REACTION_TYPE to reactionType?.name,
                    )
                }
        }
    }
}
