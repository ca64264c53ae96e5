/*
 * Shows only a running loading animation as a dialog destination, with no ViewModel, no buttons
 * and no way to leave by itself.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.media.BaseNavigationFragment
import app.ui.binding.FragmentPlaylistGenericLoaderBinding
import com.renvoria.kids.R
import ui.binding.DialogBinding

class UpdatePlaylistVisibilityFragment : BaseNavigationFragment() {

    private lateinit var viewBinding: FragmentPlaylistGenericLoaderBinding
    private val fragmentId = R.id.update_playlist_visibility_fragment

    override fun getDestinationId(): Int = fragmentId

    override fun createView(
        inflater: LayoutInflater,
        parentViewBinding: DialogBinding,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentPlaylistGenericLoaderBinding.inflate(inflater, parentViewBinding.root, false)
        // The animation starts as soon as the view is built, and this fragment never stops it.
        viewBinding.loading.startAnimating()
        return viewBinding.root
    }

    /**
     * Back presses are swallowed, so the user cannot dismiss the loader. Leaving it must come from
     * a navigation call outside this fragment.
     */
    override fun onBackButtonPressed() = Unit
}
