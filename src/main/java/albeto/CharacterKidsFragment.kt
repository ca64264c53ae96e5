/*
 * Shows one character's collection of kids game cards in a horizontal list, and on phones shows
 * the character's cover image above it. The character id comes from the arguments set by
 * newInstance. The fragment-scoped view model loads the collection and builds the cards. Card taps
 * and info requests go to the activity-scoped view model, so code outside this fragment can react
 * to them. The list is filled once at setup and refilled whenever the collection result or the
 * daily missions data changes.
 */
package albeto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.network.result.valueOrNull
import kids.collection2.KidsCollectionViewModel as CharacterKidsViewModel
import app.ui.binding.QuizGamesContentBinding
import app.ui.DeviceUtils
import app.android.setBackgroundTintRes
import app.android.setHorizontalLinearLayoutManager
import app.kids2.KidsAudioObserver
import app.home.HomeCardItem
import jw.KidsCardAdapter
import jw.RecyclerViewKidsCardData
import kids.collection.KidsCollectionViewModel
import app.recyclerview.RecyclerViewProgressIndicatorData
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.api.addCutoffToMarginTop
import app.api.loadImageWithListener
import app.android.setOnSafeClick

class CharacterKidsFragment : BaseBindingFragment<QuizGamesContentBinding>() {

    /**
     * This view model is scoped to this fragment and built with the base fragment's
     * viewModelFactory. The alias refers to the KidsCollectionViewModel from the collection2
     * package, not to the shared one below.
     */
    private val kidsViewModel by viewModels<CharacterKidsViewModel>(
        factoryProducer = { viewModelFactory }
    )
    /**
     * This view model is shared with the host activity, so the clicks posted to it outlive this
     * fragment's screen.
     */
    private val popularCharactersViewModel by activityViewModels<KidsCollectionViewModel>()

    /**
     * The adapter is lazy because requireActivity only works once the fragment is attached.
     * Tablets get a cardWidth of 0.9 and other devices 1.4, and image taps do nothing.
     */
    private val kidsCardAdapter by lazy {
        KidsCardAdapter(
            cardWidth = if (DeviceUtils.isTablet(requireActivity())) 0.9f else 1.4f,
            onKidsCardInfoSelected = ::onKidsCardInfoSelected,
            onKidsCardItemSelected = ::onKidsCardItemSelected,
            onProgressIndicatorBound = ::onProgressIndicatorBound,
            onImageSelected = { }
        )
    }

    companion object {
        const val CHARACTER_ID = "CHARACTER_ID"

        /**
         * The character id travels in the arguments bundle under CHARACTER_ID and is read back in
         * initCharacter.
         */
        fun newInstance(characterId: String): CharacterKidsFragment {
            return CharacterKidsFragment().apply {
                arguments = bundleOf(CHARACTER_ID to characterId)
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): QuizGamesContentBinding {
        return QuizGamesContentBinding.inflate(inflater, container, false).apply {
            // The cover is hidden on tablets
            coverContainer.isVisible = !DeviceUtils.isTablet(root.context)
            // The title view is always hidden on this screen.
            title.isGone = true
        }
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            cover.addCutoffToMarginTop()
        }
        initCharacter()
        setupBackButton()
        setupContent()
        setupCover()
        observeSelectedCharacter()
        observeUiState()
    }

    private fun initCharacter() {
        val characterId = arguments?.getString(CHARACTER_ID)
        // A missing argument becomes an empty id, and the blank check below treats it as invalid.
        kidsViewModel.setCollectionId(characterId ?: "")
        // A blank id closes the screen through finish.
        if (kidsViewModel.getCollectionId().isBlank()) {
            finish()
        }
        kidsViewModel.loadOnce()
    }

    private fun setupBackButton() {
        viewBinding.ivBack.setOnSafeClick {
            KidsAudioObserver.playBackPress()
            finish()
        }
    }

    private fun setupContent() {
        viewBinding.content.apply {
            setHorizontalLinearLayoutManager().apply {
                adapter = kidsCardAdapter
            }
        }
        // Fills the list at once with whatever the view model can build now, and the observers set
        // up later replace it.
        kidsCardAdapter.submitList(kidsViewModel.buildRenvoriaItems())
    }

    private fun onKidsCardInfoSelected(cardData: RecyclerViewKidsCardData) {
        // The game params are built from the card id, and the locked flag is passed along so the
        // receiver can tell locked cards apart.
        popularCharactersViewModel.postGameParams(
            popularCharactersViewModel.buildGameParams(cardData.id),
            cardData.locked
        )
    }

    private fun onKidsCardItemSelected(cardData: RecyclerViewKidsCardData, view: View) {
        // The tapped view is passed along with the params, so whatever observes the click has the
        // view it came from.
        popularCharactersViewModel.postRenvoriaClick(
            popularCharactersViewModel.buildGameParams(cardData.id),
            view,
            cardData.locked
        )
    }

    private fun onProgressIndicatorBound(indicatorData: RecyclerViewProgressIndicatorData) {
        // This runs each time the adapter binds a progress indicator row, so it may be called more
        // than once for the same list.
        kidsViewModel.addCampaignToCollection()
    }

    private fun observeUiState() {
        // The daily missions value itself is ignored, and the whole card list is rebuilt from the
        // view model.
        kidsViewModel.dailyMissionsLiveData.observe(viewLifecycleOwner) {
            kidsCardAdapter.submitList(kidsViewModel.buildRenvoriaItems())
        }
    }

    private fun observeSelectedCharacter() {
        // A result is submitted only when valueOrNull gives a List; a null value or any other type
        // leaves the current list in place.
        kidsViewModel.kidsCollectionsLiveData.observe(viewLifecycleOwner) { result ->
            (result.valueOrNull() as? List<HomeCardItem>)?.let { data ->
                kidsCardAdapter.submitList(data)
            }
        }
    }

    private fun setupCover() {
        val cover = viewBinding.coverContainer
        // The transparent tint clears the container's background color, so only the image shows.
        cover.setBackgroundTintRes(android.R.color.transparent)
        viewBinding.cover.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // When no popular character model is found, no image is loaded and the cover stays empty.
        kidsViewModel.findPopularCharacterModel()?.let { data ->
            viewBinding.cover.loadImageWithListener(
                url = data.profile_picture,
            )
        }
    }
}
