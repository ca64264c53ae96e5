/*
 * Runs the personalized playlist-creation screen by connecting two view models to a controller.
 * The editor view model lives in the creation graph's back-stack entry, while the search view
 * model belongs to this fragment alone. The controller binds both to the view, and the add button
 * passes the search model's selection to the editor before starting creation. Navigation events
 * from the search model are applied only while this screen is the current destination.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.creation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renvoria.kids.R
import app.kids.creation.PersonalizedCreationViewModelArgs
import app.kids.creation.PlaylistCreationController
import app.kids.creation.PlaylistSearchViewModel
import app.ui.binding.PersonalizedCreationBinding
import app.home.ui.PlaylistEditorViewModel
import app.navigation.GraphCreatePlaylistArgs
import app.ui.widgets.navigateIfCurrentIn
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import no.ixbevan.renvoria.android.ui.core.NavigationBindingFragment

class PersonalizedCreationFragment : NavigationBindingFragment<PersonalizedCreationBinding>() {
    override val destinationId = R.id.personalized_creation_fragment
    private val args: GraphCreatePlaylistArgs by navArgs()
    /**
     * Lazy so that the back-stack lookup runs on first use, after the navigation graph is in
     * place; NavController throws if the creation graph is not on the back stack.
     */
    private val graphEntry by lazy {
        findNavController().getBackStackEntry(R.id.graph_create_playlist)
    }
    // Scoped to the playlist creation graph so it is shared with its other screens.
    private val playlistViewModel: PlaylistEditorViewModel by createViewModelLazy(
        PlaylistEditorViewModel::class,
        storeProducer = { graphEntry.viewModelStore },
        extrasProducer = { graphEntry.defaultViewModelCreationExtras },
        factoryProducer = {
            GenericArgumentsViewModelFactory(
                playlistIdArgument,
                PlaylistEditorViewModel::class.java
            )
        }
    )
    /**
     * Kept in this fragment's own store, so its state is cleared when this screen leaves the back
     * stack, unlike the graph-scoped editor model.
     */
    private val personalizedViewModel: PlaylistSearchViewModel by createViewModelLazy(
        PlaylistSearchViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = {
            GenericArgumentsViewModelFactory(
                createPlaylistAdapter(),
                PlaylistSearchViewModel::class.java
            )
        })
    /**
     * The editor factory receives this value as its argument.
     */
    private val playlistIdArgument get() = args.preselectedChildProfileId
    private fun createPlaylistAdapter() = PersonalizedCreationViewModelArgs(
        args,
        false,
        emptySet()
    )

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): PersonalizedCreationBinding {
        // The view is not attached to the parent here because the fragment attaches it itself.
        return PersonalizedCreationBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        PlaylistCreationController(
            viewBinding,
            personalizedViewModel,
            playlistViewModel
        ).bind(lifecycleScope, viewLifecycleOwner, this::repeatOnLifecycle)

        personalizedViewModel.navigationEvent.observe(viewLifecycleOwner) { navigationInfo ->
            navigateIfCurrentIn(listOf(destinationId), navigationInfo)
        }

        with(viewBinding) {
            headerBinding.backButton.setOnClickListener { onBackButtonPressed() }
            addQuizzesButton.setOnClickListener {
                // Hands over the selection first, so the editor already has the chosen items when
                // the create click is handled.
                playlistViewModel.onKahootsSelected(personalizedViewModel.getSelectedRenvoriaList())
                personalizedViewModel.onPlaylistCreateClicked()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called after super.onResume, so the search model reacts only once the fragment is
        // resumed.
        personalizedViewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, including when the screen is shown again from the back
        // stack.
        personalizedViewModel.loadDraft()
    }
}
