/*
 * A bottom sheet for adding searched items to a playlist draft. A search view model is scoped to
 * this sheet and seeded with the ids already in the draft. A creation controller wires it to the
 * view together with the graph-scoped editor view model. The add button moves the selection into
 * the editor, then notifies the search view model, whose navigation events are followed from this
 * sheet.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.creation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.media.BottomSheetFragment
import com.renvoria.kids.R
import app.navigation.GraphCreatePlaylistArgs
import app.ui.binding.PersonalizedCreationBinding
import app.ui.widgets.navigateIfCurrentIn
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import app.kids.creation.PersonalizedCreationViewModelArgs
import app.kids.creation.PlaylistCreationController
import app.kids.creation.PlaylistSearchViewModel
import app.home.ui.PlaylistEditorViewModel
import ui.binding.CoordinatorBinding
import app.android.setBackgroundTintRes
import app.ui.installParentInterceptListener
import app.ui.setWidth

class PersonalizedCreationBottomSheet : BottomSheetFragment() {

    override fun getDestinationId(): Int = R.id.personalized_creation_bottom_sheet

    lateinit var viewBinding: PersonalizedCreationBinding

    /**
     * Scoped to the create-playlist navigation graph, so the draft is shared with that graph's
     * other destinations and outlives this sheet.
     */
    private val playlistViewModel: PlaylistEditorViewModel by navGraphViewModels(R.id.graph_create_playlist)

    /**
     * The factory lambda runs only on first access to the view model, so the id set captures the
     * draft's contents at that moment; later changes to the draft are not passed in.
     */
    private val creationViewModel: PlaylistSearchViewModel by viewModels {
        val graphCreatePlaylistArgs = navArgs<GraphCreatePlaylistArgs>().value
        // Ids of the kahoots already in the playlist draft
        val idList = playlistViewModel.renvoriaItemsState.value.map { renvoria -> renvoria.uuid }.toSet()
        GenericArgumentsViewModelFactory(
            PersonalizedCreationViewModelArgs(graphCreatePlaylistArgs, true, idList),
            PlaylistSearchViewModel::class.java
        )
    }

    override fun createContent(
        inflater: LayoutInflater,
        parentViewBinding: CoordinatorBinding,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PersonalizedCreationBinding.inflate(
            inflater,
            parentViewBinding.root,
            false
        )

        viewBinding.apply {
            searchField.setWidth(0)
            autocompleteList.setWidth(0)
            bottomLayout.setWidth(0)
            foundKahootsList.setWidth(0)
            headerBinding.root.setBackgroundResource(R.drawable.shape_rounded_top_corners_24dp)
            headerBinding.root.setBackgroundTintRes(R.color.white)
        }

        // The controller receives the fragment's lifecycle scope, the view lifecycle owner and
        // this fragment's repeatOnLifecycle as a function reference.
        PlaylistCreationController(viewBinding, creationViewModel, playlistViewModel)
            .bind(lifecycleScope, viewLifecycleOwner, this::repeatOnLifecycle)

        // Navigation runs only while this sheet is still the current destination.
        creationViewModel.navigationEvent.observe(viewLifecycleOwner) { destination ->
            navigateIfCurrentIn(listOf(getDestinationId()), destination!!)
        }

        viewBinding.apply {
            headerBinding.backButton.setOnClickListener {
                onBackButtonPressed()
            }
            // The selection is handed to the editor before the search view model is told about the
            // click.
            addQuizzesButton.setOnClickListener {
                playlistViewModel.onKahootsAdded(
                    creationViewModel.getSelectedRenvoriaList()
                )
                creationViewModel.onPlaylistCreateClicked()
            }
            foundKahootsList.installParentInterceptListener()
        }

        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from another destination, is forwarded to the search
        // view model.
        creationViewModel.onResume()
    }
}
