package bravelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.android.setSafeClickListener
import app.kids2.KidsAudioObserver
import app.ui.binding.QuizGamesContentBinding
import kids.collection.CollectionState
import kids.collection.KidsCollectionViewModel
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

/**
 * The discover group page when it holds one playlist: the playlist's title over its content, with
 * the back button of the playlists list.
 */
class SinglePlaylistFragment : BaseBindingFragment<QuizGamesContentBinding>() {

    private val discoverViewModel: KidsCollectionViewModel by activityViewModels()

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
    }
}
