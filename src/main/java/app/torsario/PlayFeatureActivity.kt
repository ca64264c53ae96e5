/*
 * Shows the view model's rows as one flat list of tappable titles and starts the math mini game
 * activity when the view model's event flow asks for it. entriesOf turns each row into title and
 * action pairs: mini games by their analytics name, study modes by their resource name, and every
 * other row kind into nothing. A tap goes back to the view model, which answers through
 * dialogStateFlow. The view model is built from the game id and source extras that start puts on
 * the intent.
 */
package app.torsario

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.feature.torsario.data.StudyMode
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioItem
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioRow
import no.ixbevan.renvoria.android.feature.torsario.minigames.MathMiniGameActivity
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

/**
 * The ways-to-play screen: the math mini games and study modes of MathGameViewModel as a plain list;
 * a tap opens the item through the view model.
 */
class PlayFeatureActivity : ComponentActivity() {

    /**
     * Built on first use, which is inside setContent in onCreate, so the intent is already set.
     * Missing extras reach the view model as empty strings. The factory runs only when this
     * activity's ViewModelStore has no MathGameViewModel yet, so after a rotation the same
     * instance and its state are kept.
     */
    private val viewModel: MathGameViewModel by lazy {
        val gameId = intent?.getStringExtra(EXTRA_GAME_ID)
        val source = intent?.getStringExtra(EXTRA_SOURCE)
        ViewModelProvider(this, GenericViewModelFactory { MathGameViewModel(gameId.orEmpty(), source.orEmpty()) })[MathGameViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each new row list from uiStateFlow recomposes the list.
            val rows by viewModel.uiStateFlow.collectAsState()
            LazyColumn {
                // Rows are expanded before display, so a mini games row with three games gives
                // three list entries. Each entry is destructured into its title and its tap
                // action.
                items(rows.flatMap { entriesOf(it) }) { (title, open) ->
                    Text(title, Modifier.fillMaxWidth().clickable { open() }.padding(16.dp))
                }
            }
        }
        // Collected in lifecycleScope, so the collection ends when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.dialogStateFlow.collect { event ->
                // Only the mini game is opened here; every event is handed back so the next tap is taken.
                if (event is MathGameViewModel.MathGameEvent.ShowMathMiniGame) {
                    MathMiniGameActivity.start(this@PlayFeatureActivity, event.game, KidsAppConfig.kidsModeEnabled)
                }
                if (event != MathGameViewModel.MathGameEvent.Idle) viewModel.onDialogEventHandled()
            }
        }
    }

    /**
     * A study mode that gameModeOf maps to null is dropped by mapNotNull before its name is looked
     * up.
     */
    private fun entriesOf(row: TorsaRioRow): List<Pair<String, () -> Unit>> = when (row) {
        is TorsaRioRow.MathMiniGamesRow -> row.items.map { item ->
            item.game.analyticsName to { viewModel.openMathMiniGame(item.game, null) }
        }
        is TorsaRioRow.StudyModesRow -> row.items.mapNotNull { gameModeOf(it) }.map { mode ->
            val item = TorsaRioItem.values().first { it.gameModeItemType == mode }
            // first throws NoSuchElementException when no TorsaRioItem has that game mode, so
            // every mode gameModeOf returns needs a matching item.
            getString(item.gameModeNameResId) to { viewModel.openGameMode(mode) }
        }
        else -> emptyList()
    }

    // Test yourself is listed only when the user has access to it.
    private fun gameModeOf(studyMode: StudyMode): GameMode? = when (studyMode) {
        StudyMode.Flashcard -> GameMode.GAME_MODE_FLASHCARD
        StudyMode.SmartPractice -> GameMode.GAME_MODE_SMART_PRACTICE
        is StudyMode.TestYourself -> GameMode.GAME_MODE_TEST_YOURSELF.takeIf { studyMode.hasAccess }
    }

    companion object {
        private const val EXTRA_GAME_ID = "gameId"
        private const val EXTRA_SOURCE = "source"

        /**
         * A null gameId or source is stored as a null extra, which the view model factory then
         * turns into "".
         */
        fun start(context: Context, gameId: String?, source: String?) {
            val intent = Intent(context, PlayFeatureActivity::class.java)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            intent.putExtra(EXTRA_SOURCE, source)
            context.startActivity(intent)
        }
    }
}
