/*
 * Shows a skinned list of section items and draws whatever state its presenter publishes.
 * onCreateView inflates the binding. onActivityCreated then builds the presenter from the fragment
 * type, ties a skin controller to the view lifecycle, asks the presenter to observe data and
 * collects its state flow. Loading, Success and NoResult map to a spinner, a freshly built list
 * adapter, or an empty screen. Item clicks and the options sheet offered for challenge games hand
 * their actions back to the presenter. The presenter is detached on destroy and whenever it is
 * replaced.
 */
package no.ixbevan.renvoria.android.sectionlist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.hide
import app.android.makeVisible
import app.api.animateTumbleweed
import app.api.setOnSafeClickListener
import app.providers.SkinsViewModel
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.Screen
import app.skin2.SkinData
import app.ui.binding.CorpItemListBinding
import app.ui.binding.EmptyCallToActionBinding
import app.ui.binding.EmptyListBinding
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import bottomsheet.BottomSheetChooser
import bottomsheet.ChooserItem
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import sectionlist.AdapterStyle
import sectionlist.SectionListAdapter
import sectionlist2.BaseSectionListPresenter
import sectionlist2.BaseSectionListPresenter.UiState2
import sectionlist2.SectionListPresenter

/**
 * The type is only read by createPresenter and defaults to DefaultType.
 */
class SectionListFragment(private val sectionListFragmentType: FragmentType = FragmentType.DefaultType): Fragment() {

    /**
     * Assigned in onCreateView, so every show method needs the view to exist first.
     */
    private lateinit var binding: CorpItemListBinding
    /**
     * Scoped to the host activity, so its loading flag is shared with whatever else uses that view
     * model.
     */
    private val viewModel: SkinsViewModel by activityViewModels()
    /**
     * Assigned in onActivityCreated before state collection starts, which is why showEmptyState
     * and showSections can use it.
     */
    private lateinit var skinsApplicator: SkinDecoratorController

    /**
     * Public and replaced on every onActivityCreated, so callers must not keep a reference across
     * view recreations.
     */
    lateinit var presenter: BaseSectionListPresenter

    // Library screen colour, falling back to the default screen colour
    private fun selectOnScreenTextColor(skinData: SkinData): Int? {
        // Null when neither the LIBRARY nor the DEFAULT screen entry sets a primary text colour.
        return skinData.screenData[Screen.LIBRARY]?.primaryTextColor
            ?: skinData.screenData[Screen.DEFAULT]?.primaryTextColor
    }

    /**
     * Takes the clicked View to fit the onSafeClick callback, and leaves the navigation to the
     * presenter.
     */
    private fun onEmptyButtonClicked(view: View) {
        presenter.openActivity()
    }

    /**
     * Clears the container first so repeated empty states never stack views; renderState has
     * already hidden the spinner.
     */
    private fun showEmptyState() {
        binding.list.hide()
        binding.emptyContainer.removeAllViews()
        // attachToRoot is true, so the call-to-action layout is added straight into
        // emptyContainer.
        val emptyCallToAction = EmptyCallToActionBinding.inflate(
            LayoutInflater.from(context),
            binding.emptyContainer,
            true
        )

        val emptyButton = emptyCallToAction.emptyButton
        emptyButton.setOnSafeClickListener(onSafeClick = ::onEmptyButtonClicked)

        // The title and body text follow the skin's library text colour, or the default screen
        // colour.
        skinsApplicator.applyDecorators(
            TextColorSkinDecorator(::selectOnScreenTextColor, emptyCallToAction.emptyTitle),
            TextColorSkinDecorator(::selectOnScreenTextColor, emptyCallToAction.emptyText),
        )

        binding.emptyContainer.makeVisible()
    }

    /**
     * Every Success state builds a new layout manager and a new adapter rather than updating the
     * old ones.
     */
    private fun showSections(sections: List<SectionItem>, adapterStyle: AdapterStyle) {
        // Stopped here as in renderState, so the shared loading flag is clear once results
        // arrive.
        viewModel.stopLoading()
        binding.loadingIndicator.root.hide()
        binding.list.makeVisible()
        binding.emptyContainer.removeAllViews()
        // HORIZONTAL gives a horizontal list and any other style a vertical one, never reversed.
        binding.list.layoutManager = LinearLayoutManager(context, if (adapterStyle == AdapterStyle.HORIZONTAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
        val adapter = SectionListAdapter(adapterStyle, false, skinsApplicator).apply {
            setOnItemClickListener(listener = ::onSectionItemClicked)
            // The adapter passes itself as this, so a removal from the sheet can refresh that same
            // adapter.
            setOnItemViewClickListener { item, view ->
                showItemOptions(this, sections, item, view)
            }
            // toMutableList hands the adapter its own copy of the sections, not the state's list.
            updateItems(sections.toMutableList())
        }

        binding.list.adapter = adapter
    }

    private fun onSectionItemClicked(item: SectionItem) {
        presenter.onItemAction(item)
    }

    private fun showItemOptions(
        adapter: SectionListAdapter,
        sections: List<SectionItem>,
        item: SectionItem,
        view: View
    ) {
        // Only challenge games that are not courses get the sheet; a view click on any other item
        // does nothing.
        if (item is SectionItem.GameItem && item.game is PlayItem.ChallengeItem && !item.game.isCourse) {
            // Both options dismiss the sheet when tapped: one opens a preview and the other
            // removes the game.
            val bottomSheetChooser = BottomSheetChooser(
                requireActivity(),
                mutableListOf(
                    ChooserItem(
                        title = getString(R.string.report_view_renvoria),
                        selected = false,
                        icon = R.drawable.ic_preview_renvoria,
                        dismissOnClick = true,
                        handler = { onPreviewRenvoriaClicked(item) }
                    ),
                    ChooserItem(
                        title = getString(R.string.study_group_details_remove_game),
                        selected = false,
                        icon = R.drawable.ic_delete,
                        dismissOnClick = true,
                        handler = {
                            onRemoveGameClicked(item, adapter, sections)
                        }
                    )
                )
            )

            bottomSheetChooser.show()
        }
    }

    private fun onPreviewRenvoriaClicked(item: SectionItem) {
        presenter.openStudy(item)
    }

    /**
     * Refills the adapter from the sections list captured when showSections last ran.
     */
    private fun onRemoveGameClicked(
        item: SectionItem,
        adapter: SectionListAdapter,
        sections: List<SectionItem>
    ) {
        presenter.onItemClick(item)
        adapter.updateItems(sections.toMutableList())
    }

    /**
     * Leaves the shared loading flag alone; only showSections and renderState stop it.
     */
    private fun showLoadingState() {
        binding.list.hide()
        binding.emptyContainer.removeAllViews()
        binding.loadingIndicator.root.makeVisible()
    }

    /**
     * The plain-text empty screen, with an animated tumbleweed above the message.
     */
    private fun showEmptyMessage(text: String) {
        binding.list.hide()
        binding.emptyContainer.removeAllViews()
        val emptyListBinding =
            EmptyListBinding.inflate(LayoutInflater.from(context), binding.emptyContainer, true)
        emptyListBinding.tumbleweed.animateTumbleweed()
        emptyListBinding.simpleEmptyText.text = text

        binding.emptyContainer.makeVisible()
    }

    /**
     * Shared by both NoResult variants, so the spinner and the loading flag are cleared whichever
     * one arrives.
     */
    private fun renderState(listState: ListState) {
        binding.loadingIndicator.root.hide()
        // The shared view model loading flag is stopped here too, so it clears along with the
        // local spinner.
        viewModel.stopLoading()
        when (listState) {
            is ListState.TextState -> showEmptyMessage(listState.text)
            is ListState.EmptyState -> showEmptyState()
        }
    }

    private fun createPresenter(): BaseSectionListPresenter {
        // This when is an exhaustive expression over the sealed type, so any new FragmentType must
        // add a branch here.
        return when(sectionListFragmentType) {
            is FragmentType.DefaultType -> SectionListPresenter(this)
        }
    }

    /**
     * This runs after the view exists, so binding and viewLifecycleOwner are already usable here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs again whenever the view is recreated, so the previous presenter is detached
        // before it is replaced.
        if (::presenter.isInitialized) {
            presenter.onDetach()
        }
        presenter = createPresenter()

        // Needs the view's lifecycle so skin updates are collected only while this view is active.
        skinsApplicator = SkinDecoratorController(
            dataFlow = viewModel.skinsRepository.getSelectedSkinModelFlow(),
            lifecycle = viewLifecycleOwner.lifecycle
        )

        // Runs before collection starts, and the collector then picks up the state the presenter
        // publishes.
        presenter.observeData()

        // Collection runs only while the view lifecycle is at least STARTED, and collectLatest
        // cancels a handler still running when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { uiState ->
                when (uiState) {
                    // Each state maps to one screen: Loading to the spinner, Success to the list
                    // in its style, and NoResult to renderState.
                    UiState2.Loading -> showLoadingState()
                    is UiState2.Success -> showSections(
                        sections = uiState.items,
                        adapterStyle = uiState.style
                    )

                    is UiState2.NoResult -> renderState(uiState.emptyState)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's layoutInflater with no parent, so the root is not attached to
        // container here.
        binding = CorpItemListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The presenter is detached only when the fragment itself is destroyed; the guard covers a
     * fragment whose onActivityCreated never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            presenter.onDetach()
        }
    }
}
