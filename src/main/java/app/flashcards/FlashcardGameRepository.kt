/*
 * Keeps an in-memory list of flashcard games in step with the database and exposes it through
 * LiveData. On construction it injects dependencies, hands Gson to FlashcardGame, then queries
 * every stored game inside executeTask and merges the results into the list. updateGame and
 * removeGame change the list at once and post it, while the database save or delete is queued
 * through executeTask. The mutating methods are @Synchronized on this instance.
 */
package app.flashcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson

import javax.inject.Inject

import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.FlashcardAnswer
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.FlashcardGameAdapter

import com.raizlabs.android.dbflow.sql.language.SQLite

import app.api.executeTask
import app.api.removeFirstMatchIndex
import app.api.replaceOrAdd
import app.api.transform

class FlashcardGameRepository {

    @Inject
    lateinit var gson: Gson

    /**
     * Reads the current in-memory list on each access, keeping games with at least one answer.
     */
    val answeredGames: List<FlashcardGame>
        get() = games.filter { it.getTotalAnswers() > 0 }

    private var games: MutableList<FlashcardGame> = mutableListOf()

    private var gamesLiveData: MutableLiveData<List<FlashcardGame>> = MutableLiveData()

    val answeredGamesLiveData: LiveData<List<FlashcardGame>>
        get() = gamesLiveData.transform { filterAnsweredGames(it.orEmpty()) }

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    init {
        // Injection must come first: reading the lateinit gson before it is injected throws
        // UninitializedPropertyAccessException.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        FlashcardGame.gson = gson
        loadGamesAsync { gamesList ->
            updateGames(gamesList)
        }
    }

    @Synchronized
    private fun updateGames(gamesList: List<FlashcardGame>) {
        // Loaded games whose startTime is already in memory are dropped, so games added by
        // updateGame before loading finishes are kept. Example: memory holds startTime 100, the
        // database returns 100 and 200, so only 200 is appended.
        val loadedGames = gamesList.filterNot { loadedGame -> games.any { it.startTime == loadedGame.startTime } }
        games = (games + loadedGames).toMutableList()
        // postValue can be called from any thread.
        gamesLiveData.postValue(games)
    }

    private fun deleteGameFromDatabase(game: FlashcardGame) {
        SQLite.delete().from(FlashcardGame::class.java).where(FlashcardGameAdapter.idProperty.eq(game.id)).execute()
    }

    private fun isSameGame(game: FlashcardGame, existingGame: FlashcardGame): Boolean = existingGame.id == game.id

    private fun loadGamesAsync(callback: (List<FlashcardGame>) -> Unit) {
        executeTask {
            queryAllGames(callback)
        }
    }

    private fun queryAllGames(callback: (List<FlashcardGame>) -> Unit) {
        val allGames = SQLite.select().from(FlashcardGame::class.java).queryList()
        callback(allGames)
    }

    private fun filterAnsweredGames(games: List<FlashcardGame>): List<FlashcardGame> = games.filter { it.getTotalAnswers() > 0 }

    private fun saveGame(game: FlashcardGame) {
        game.save()
    }

    @Synchronized
    fun removeGame(game: FlashcardGame) {
        executeTask {
            deleteGameFromDatabase(game)
        }
        // The in-memory list is changed here and gamesLiveData is re-posted, so observers
        // see the new list.
        games.removeFirstMatchIndex { existingGame -> isSameGame(game, existingGame) }
        gamesLiveData.postValue(games)
    }

    /**
     * Maps each answered game to its answers still pending submission, then drops games that have
     * none.
     */
    fun getAnswersByGame(): Map<FlashcardGame, List<FlashcardAnswer>> {
        val games = answeredGames.associateWith { game ->
            game.getAnswers().filter { answer -> answer.isPendingSubmission }
        }
        return games.filterValues { answers -> answers.isNotEmpty() }
    }

    private fun findLatestCompletedGame(cardSetUuid: String?, completedGames: List<FlashcardGame>): FlashcardGame? {
        return completedGames.filter { it.renvoriaDocument?.uuid4 == cardSetUuid && !it.isGameCompleted() }.maxByOrNull { it.modifiedTime }
    }

    /**
     * Recomputed on each emission of answeredGamesLiveData. A null cardSetUuid matches games whose
     * document or uuid4 is null.
     */
    fun getLatestCompletedGame(cardSetUuid: String?): MutableLiveData<FlashcardGame?> = answeredGamesLiveData.transform { completedGames ->
        findLatestCompletedGame(cardSetUuid, completedGames.orEmpty())
    }

    @Synchronized
    fun updateGame(inputGame: FlashcardGame) {
        // Games are matched by startTime. If none matches, inputGame itself is passed as the entry
        // to replace.
        val existingGame = games.firstOrNull { it.startTime == inputGame.startTime }
        games.replaceOrAdd(existingGame ?: inputGame, inputGame)
        // The timestamps are set before posting and saving, so both see them.
        inputGame.modifiedTime = System.currentTimeMillis()
        if (inputGame.isGameCompleted()) {
            inputGame.endTime = System.currentTimeMillis()
        }
        gamesLiveData.postValue(games)
        executeTask { saveGame(inputGame) }
    }
}
