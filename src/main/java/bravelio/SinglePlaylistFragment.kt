/*
 * Shows one playlist's quizzes as a horizontal row of cards. The playlist comes from the
 * activity-scoped KidsCollectionViewModel, which both seeds the fragment's own
 * QuizGamesPlaylistViewModel and receives the card taps. The fragment's view model supplies the ui
 * state, the scroll positions and the game item for a tapped card. While the view is started, ui
 * state is turned into cards and events into scroll positions. After each card list is applied,
 * the card count goes back to the view model.
 */
package bravelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.android.setHorizontalLinearLayoutManager
import app.android.setSafeClickListener
import app.kids3.ComplexityAndSkillsMapper
import app.ui.DeviceUtils
import app.viewutil.orDefault
import app.kids2.KidsAudioObserver
import app.ui.binding.QuizGamesContentBinding
import kids.collection.CollectionState
import kids.collection.KidsCollectionViewModel
import jw.KidsCardAdapter
import jw.RecyclerViewKidsCardData
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

/**
 * The discover group page when it holds one playlist: the playlist's title over its quizzes, with
 * the back button of the playlists list. A quiz opens the page's game-mode dialog.
 */
class SinglePlaylistFragment : BaseBindingFragment<QuizGamesContentBinding>() {

    /**
     * Scoped to the activity, so it is shared with the rest of the page and outlives this
     * fragment.
     */
    private val discoverViewModel: KidsCollectionViewModel by activityViewModels()

    /**
     * The factory runs only on first access. If the shared state is then not a SinglePlaylist, the
     * cast throws a ClassCastException.
     */
    private val playlistViewModel: QuizGamesPlaylistViewModel by viewModels {
        GenericViewModelFactory {
            QuizGamesPlaylistViewModel(discoverViewModel.playlistState as CollectionState.SinglePlaylist)
        }
    }

    private val kidsAdapter by lazy {
        // Computed once, on the adapter's first use in initializeViews, because the lazy keeps the
        // first value: 0.9 on tablets and 1.4 otherwise.
        val scaleMultiplier = if (DeviceUtils.isTablet(requireActivity())) 0.9f else 1.4f
        KidsCardAdapter(scaleMultiplier, ::onCardInfoSelected, ::onCardItemSelected, { }) { }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): QuizGamesContentBinding =
        QuizGamesContentBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection(): Boolean = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // The page opens this fragment only while the shared state holds a single playlist.
        val playlist = (discoverViewModel.playlistState as CollectionState.SinglePlaylist).playlist
        viewBinding.title.text = playlist.title
        viewBinding.ivBack.setSafeClickListener {
            KidsAudioObserver.playBackPress()
            finish()
        }
        viewBinding.content.setHorizontalLinearLayoutManager().adapter = kidsAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The inner launch lets both flows be collected at once. Collecting a flow
                // suspends until it ends, so without the launch the events collection would never
                // start. repeatOnLifecycle cancels both on stop and restarts them on start.
                launch { playlistViewModel.uiState.collect { showPlaylist(it) } }
                // The first quiz the kid has not finished yet is scrolled into view.
                playlistViewModel.events.collect { viewBinding.content.scrollToPosition(it) }
            }
        }
    }

    /** The playlist's quizzes in its order, as the post-game lists a playlist's content. */
    private fun showPlaylist(data: QuizGamesPlaylistData) {
        // Only entries whose content is non-null and isRenvoria() are kept, and first and last are
        // judged within this filtered list. For example, four entries with the second not a quiz
        // give three cards, with isLastItem on index 2.
        val quizzes = data.instance.content.filter { it.content?.isRenvoria() == true }
        val cards = quizzes.mapIndexed { index, content ->
            val doc = data.renvoriaDocuments[content.content?.renvoriaId]
            // doc is null when renvoriaDocuments has no entry for the id. The card then gets an
            // empty author image, and the complexity icon is looked up for an empty string.
            RecyclerViewKidsCardData(
                id = content.content?.renvoriaId.orDefault(),
                title = content.content?.renvoriaTitle ?: "",
                authorImage = doc?.coverImageUrl ?: "",
                difficultyImage = ComplexityAndSkillsMapper.getComplexityIconForString(doc?.description ?: ""),
                coverImageDetails = content.content?.cover?.image ?: "",
                isFirstItem = index == 0,
                isLastItem = index == quizzes.size - 1,
                locked = data.isContentLocked,
                showFinishedIcon = content.hasFinished()
            )
        }
        // The callback runs once the adapter has committed this list, so the view model gets the
        // count of the cards actually shown.
        kidsAdapter.submitList(cards) { playlistViewModel.onContentCountChanged(cards.size) }
    }

    private fun onCardInfoSelected(card: RecyclerViewKidsCardData) {
        // Nothing is posted unless selectRenvoria returns true for the card's id.
        if (playlistViewModel.selectRenvoria(card.id)) {
            discoverViewModel.postGameParams(playlistViewModel.getGameItemForRenvoria(card.id), card.locked)
        }
    }

    private fun onCardItemSelected(card: RecyclerViewKidsCardData, view: View) {
        if (playlistViewModel.selectRenvoria(card.id)) {
            // Unlike the info tap, this also passes the tapped view along with the game item and
            // lock state.
            discoverViewModel.postRenvoriaClick(playlistViewModel.getGameItemForRenvoria(card.id), view, card.locked)
        }
    }
}
