/*
 * Shows one kids collection as a horizontal row of cards, with a cover image and title. The
 * collection id comes from the fragment arguments. It drives two view models: one scoped to this
 * fragment loads the collection and its cards, and one shared with the activity receives card
 * taps. Three sources replace the adapter list: setupContent, daily-mission updates and loaded
 * card results, so whichever submits last is what the row shows.
 */
package kids.collection2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.android.setHorizontalLinearLayoutManager
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.dailymissions.DailyMissionsData
import app.home.HomeCardItem
import app.kids2.KidsAudioObserver
import app.network.result.ApiResult
import app.network.result.valueOrNull
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.ui.DeviceUtils
import app.ui.binding.QuizGamesContentBinding
import kids.collection.KidsCollectionViewModel as KidsCardViewModel
import jw.KidsCardAdapter
import jw.RecyclerViewKidsCardData
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class KidsCollectionFragment : BaseBindingFragment<QuizGamesContentBinding>() {

    /**
     * Scoped to this fragment and built by the base class's viewModelFactory, so each collection
     * screen gets its own instance.
     */
    private val kidsCollectionViewModel: KidsCollectionViewModel by viewModels {
        viewModelFactory
    }
    /**
     * Shared with the host activity, so card taps posted here reach whatever observes it there.
     */
    private val kidsCardViewModel: KidsCardViewModel by activityViewModels()
    /**
     * Created on first use in setupContent; creation calls requireActivity, so it must not be
     * touched before the fragment is attached.
     */
    private val kidsAdapter by lazy { createKidsAdapter() }

    companion object {
        private const val COLLECTION_ID_ARG = "COLLECTION_ID"

        /**
         * The id is stored in the arguments so it survives the fragment being recreated.
         */
        fun newInstance(collectionId: String) = KidsCollectionFragment().apply {
            arguments = bundleOf(
                COLLECTION_ID_ARG to collectionId,
            )
        }
    }

    /**
     * On tablets the cover is hidden and the row sits slightly above centre, with a vertical bias
     * of 0.4 instead of the layout default; phones keep the cover, clipped to its outline.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): QuizGamesContentBinding {
        return QuizGamesContentBinding.inflate(inflater, container, false).apply {
            coverContainer.clipToOutline = true
            val isTablet = DeviceUtils.isTablet(root.context)
            coverContainer.isVisible = !isTablet
            if (isTablet) {
                content.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    verticalBias = 0.4f
                }
            }
        }
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes an empty string, which both load calls still receive.
        val collectionId = arguments?.getString(COLLECTION_ID_ARG) ?: ""
        loadCollection(collectionId)

        setupBackButton()
        setupContent()
        observeCollection()
        observeLoadedCards()
        observeCardsUpdated()

        // Runs after every observer is registered on viewLifecycleOwner, so the observers stop
        // when the view is destroyed.
        kidsCollectionViewModel.loadCollection2(collectionId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds the layout manager and resubmits the items after a configuration change; the
        // same adapter instance is reused.
        setupContent()
    }

    private fun loadCollection(collectionId: String) {
        kidsCollectionViewModel.loadCollection(collectionId)
        kidsCollectionViewModel.loadOnce()
    }

    private fun createKidsAdapter(): KidsCardAdapter {
        // Cards are scaled by 0.9 on tablets and by 1.4 on other devices.
        val scaleMultiplier = if (DeviceUtils.isTablet(requireActivity())) 0.9f else 1.4f
        // The last callback is intentionally a no-op on this screen
        return KidsCardAdapter(scaleMultiplier, ::onKidsCardInfoSelected, ::onKidsCardItemSelected, ::onProgressIndicatorBound) { }
    }

    /**
     * Both tap paths build parameters from the card id and pass the card's locked flag. The info
     * path posts only the parameters, while the item path also passes the tapped view.
     */
    private fun showCardInfo(card: RecyclerViewKidsCardData) {
        val gameParams = kidsCardViewModel.buildGameParams(card.id)
        kidsCardViewModel.postGameParams(gameParams, card.locked)
    }

    private fun showCardItem(card: RecyclerViewKidsCardData, view: View) {
        val gameParams = kidsCardViewModel.buildGameParams(card.id)
        kidsCardViewModel.postRenvoriaClick(gameParams, view, card.locked)
    }

    private fun loadMore(progressIndicatorData: RecyclerViewProgressIndicatorData) {
        // Paging is triggered whenever the adapter binds its progress indicator, so each bind asks
        // the view model for another campaign.
        kidsCollectionViewModel.addCampaignToCollection()
    }

    private fun setupBackButton() {
        viewBinding.ivBack.setSafeClickListener(::onBackPressed)
    }

    private fun onBackPressed(view: View) {
        // The back sound is played before the screen is finished.
        KidsAudioObserver.playBackPress()
        finish()
    }

    private fun setupContent() {
        viewBinding.content.setHorizontalLinearLayoutManager().also {
            it.adapter = kidsAdapter
        }
        kidsAdapter.submitList(kidsCollectionViewModel.buildRenvoriaItems())
    }

    private fun onKidsCardInfoSelected(card: RecyclerViewKidsCardData) {
        showCardInfo(card)
    }

    private fun onKidsCardItemSelected(card: RecyclerViewKidsCardData, view: View) {
        showCardItem(card, view)
    }

    private fun onProgressIndicatorBound(progress: RecyclerViewProgressIndicatorData) {
        loadMore(progress)
    }

    private fun observeCollection() {
        kidsCollectionViewModel.collectionLiveData.observe(viewLifecycleOwner, ::onCollectionLoaded)
    }

    /**
     * A non-null collection fills the cover and title. A null one shows a generic dialog whose
     * callback closes the screen.
     */
    private fun onCollectionLoaded(collection: DorlaNoRenvoriaCollection?) = collection?.let {
        viewBinding.cover.loadImageWithListener(it.imageUrl)
        viewBinding.title.text = it.title
    } ?: RenvoriaDialog.showGeneric(requireActivity(), null) {
        onCollectionError()
    }

    private fun onCollectionError() {
        finish()
    }

    private fun observeCardsUpdated() {
        kidsCollectionViewModel.dailyMissionsLiveData.observe(viewLifecycleOwner, ::onCardsUpdated)
    }

    /**
     * Rebuilds the whole item list from the view model whenever daily missions change.
     */
    private fun onCardsUpdated(data: DailyMissionsData) {
        kidsAdapter.submitList(kidsCollectionViewModel.buildRenvoriaItems())
    }

    private fun observeLoadedCards() {
        kidsCollectionViewModel.kidsCollectionsLiveData.observe(viewLifecycleOwner, ::onLoadedCards)
    }

    /**
     * Only a value that casts to a list is submitted. A null value or a non-list value leaves the
     * current list unchanged.
     */
    private fun onLoadedCards(result: ApiResult<*>) {
        (result.valueOrNull() as? List<HomeCardItem>)?.let(kidsAdapter::submitList)
    }
}
