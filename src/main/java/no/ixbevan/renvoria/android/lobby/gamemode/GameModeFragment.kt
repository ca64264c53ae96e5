/*
 * Shows a bottom sheet of game mode help entries, using the caller name in its arguments to choose
 * both the data source and the header title. When opened from GameModeSheet, it lists the lobby
 * view model's items; otherwise it lists play-solo entries from the study view model. Both view
 * models are shared with the host activity and built by an injected factory. Collection runs only
 * while the view is started, and each emission replaces the adapter's list.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import dagger.android.support.AndroidSupportInjection
import app.ui.binding.GameModeHelpBinding
import app.ralnelio.GameModeSheet
import app.ralnelio.LobbyViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment
import lobby.playsolo.PlaySoloItemUiData
import lobby.playsolo.StudyViewModel
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeResources
import app.android.DimensionUtils

class GameModeFragment  : BaseBottomSheetFragment<GameModeHelpBinding>() {
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): GameModeHelpBinding {
        binding = GameModeHelpBinding.inflate(layoutInflater)
        return binding
    }

    private lateinit var binding: GameModeHelpBinding
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so other screens of that activity share this instance;
     * viewModelFactory must already be injected when the property is first read.
     */
    private val gameModeViewModel: LobbyViewModel by activityViewModels {
        viewModelFactory
    }
    private val itemsViewModel: StudyViewModel by activityViewModels {
        viewModelFactory
    }
    companion object {
        /**
         * The caller name is the only argument; null or an empty string makes initializeViews
         * leave the list empty.
         */
        fun newInstance(callerClassCanonicalName: String?) =
            GameModeFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("callerClassCanonicalName", callerClassCanonicalName)
                    }
            }
    }
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Stops before any list setup when the fragment is detached, since requireContext below
        // would throw.
        context ?: return
        val adapter = GameModeAdapter()
        binding.helpList.layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        val margin = DimensionUtils.dpToPxRounded(24)
        binding.helpList.addItemDecoration(SpacingItemDecoration(margin))
        binding.helpList.adapter = adapter

        arguments?.apply {
            getString("callerClassCanonicalName", "").run {
                // Because run is inline, this return exits initializeViews itself, so with an
                // empty caller name no collector starts and the list stays empty.
                if (isEmpty()) return
                lifecycleScope.launch {
                    // Collection restarts each time the view reaches STARTED and is cancelled when
                    // it falls below, so no updates arrive while the sheet is stopped.
                    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Opened from the host lobby: list lobby game modes, otherwise play-solo modes
                        if (getString("callerClassCanonicalName") == GameModeSheet::class.java.canonicalName) {
                            // collectLatest cancels handling of an older emission when a newer one
                            // arrives; untitled entries are dropped, e.g. three items with one
                            // lacking titleResId give two rows.
                            gameModeViewModel.lobbyItems.collectLatest {
                                    adapter.setItems(it.filterIsInstance<GameModeResources>().filter { it.titleResId != null })
                            }
                        } else {
                            // The header entry is removed and the rest must be GameModeResources, or
                            // the cast throws; entries without a title are dropped too.
                            itemsViewModel.getRenvoriaDocumentFlow().collectLatest { renvoriaDocument ->
                                adapter.setItems(renvoriaDocument.flatten().filterIsInstance<PlaySoloItemUiData>().filter { it.type != GameMode.GAME_MODE_HEADER }.map { it as GameModeResources }.filter { it.titleResId != null })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same caller comparison as initializeViews, so the title matches the list; missing
     * arguments give the play-solo title.
     */
    override fun getHeaderData(): HeaderData {
        return if (arguments?.getString("callerClassCanonicalName") == GameModeSheet::class.java.canonicalName) {
            HeaderData.TextHeader(getString(R.string.help_game_modes_title))
        } else {
            HeaderData.TextHeader(getString(R.string.learner_experience_play_solo_modes_title))
        }
    }

    override fun getBottomSheetBackground(context: Context) = ContextCompat.getColor(context, R.color.gray0)

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so viewModelFactory is set before the activity-scoped
        // view models can be read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
