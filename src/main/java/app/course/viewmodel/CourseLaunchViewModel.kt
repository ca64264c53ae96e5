/*
 * Starts a course either as a hosted game or as a campaign challenge, and reports each resulting
 * UI request through one StateFlow of ChooseCourseUiEvent. The host branch checks authentication,
 * loads the renvoria and passes it to the host gate, whose callbacks set the info,
 * account-or-subscription or start-host request. The challenge branch loads the renvoria, then its
 * challenge games, and sets the challenge dialog. Each hide or clear method resets one field, so
 * the screen does not act on it twice.
 */
package app.course.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenge.ChallengeManager
import app.collection3.RenvoriaHostGate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.game.GameState

class CourseLaunchViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val gameState: GameState,
    private val challengeManager: ChallengeManager,
    private val gameDetailsHelper: RenvoriaHostGate,
) : ViewModel() {

    /**
     * Every change goes through update, which retries its copy on a concurrent write, so a
     * callback setting one field never drops another field set at the same moment.
     */
    private val mutableState = MutableStateFlow(ChooseCourseUiEvent())
    val state = mutableState.asStateFlow()

    /**
     * Main entry point to start a course.
     */
    fun launchCourse(
        courseInstanceContentData: CourseInstanceContentData? = null,
        hostGame: Boolean,
    ) {
        // When true, the host path runs behind an account check. When false, the challenge dialog
        // path runs with no account check.
        if (hostGame) {
            checkAccountThenLaunch(courseInstanceContentData)
        } else {
            fetchCampaignGame(courseInstanceContentData)
        }
    }

    private fun fetchCampaignGame(courseInstanceContentData: CourseInstanceContentData?) {
        // A null content or id becomes an empty uuid here, so a load is still requested. The host
        // path loads nothing in that case.
        renvoriaCollection.loadRenvoriaFromUuid(
            courseInstanceContentData?.renvoriaId.orEmpty(),
            { renvoria -> fetchCourseContent(renvoria) },
            RenvoriaGame.GameSource.CAMPAIGN
        )
    }

    private fun checkAccountThenLaunch(courseInstanceContentData: CourseInstanceContentData?) {
        val userIsProperlyAuthenticated = accountManager.isUserOrStubUserAuthenticated
        // An unauthenticated user gets only the stub-account dialog request. Nothing is loaded, so
        // the course must be launched again once the account exists.
        if (!userIsProperlyAuthenticated) {
            mutableState.update {
                it.copy(
                    showCreateStubAccountDialog = ShowCreateStubAccountDialog(
                        shouldBeConsumed = true
                    )
                )
            }
            return
        }
        viewModelScope.launch {
            // A null content or null renvoria id launches nothing and leaves the state unchanged.
            courseInstanceContentData?.renvoriaId?.let { renvoriaId ->
                renvoriaCollection.loadRenvoriaFromUuid(
                    renvoriaId,
                    { renvoria -> launchCampaignFlow(renvoria) },
                    RenvoriaGame.GameSource.CAMPAIGN,
                )
            }
        }
    }

    private fun fetchCourseContent(renvoria: Renvoria?) {
        RenvoriaGameRepository.loadChallengeGames(
            renvoria?.id
        ) { games ->
            selectGameForCourse(renvoria, games as List<RenvoriaGame>)
        }
    }

    /**
     * Sets [ShowChallengeDialog] to show the challenge dialog.
     */
    private fun selectGameForCourse(
        renvoria: Renvoria?,
        games: List<RenvoriaGame>,
    ) {
        // Picks the first game with at least one player: with player counts 0, 2 and 1, the second
        // game is chosen. If no game has players, the dialog still opens with a null game.
        val selectedGame = games.firstOrNull { renvoriaGame ->
            renvoriaGame.getPlayers().size > 0
        }
        mutableState.update {
            it.copy(
                showChallengeDialog = ShowChallengeDialog(
                    shouldBeConsumed = true,
                    renvoriaDocument = renvoria,
                    renvoriaGame = selectedGame,
                )
            )
        }
    }

    private fun launchCampaignFlow(renvoria: Renvoria?) {
        // The host gate gets three callbacks: the first sets an info dialog, the second a
        // create-account-or-subscription request, and the third starts the host activity.
        gameDetailsHelper.startHosting(
            renvoria,
            {
                // The word-cloud flag is computed when this callback runs, not when hosting
                // begins.
                mutableState.update {
                    it.copy(
                        showInfoDialog = ShowInfoDialog(
                            isWordCloudGameDisabled = challengeManager.isWordCloudBlocked(renvoria),
                            shouldBeConsumed = true
                        )
                    )
                }
            },
            { pair ->
                mutableState.update {
                    // The pair's first value becomes the position and its second the feature.
                    it.copy(
                        showCreateAccountOrSubscription = ShowCreateAccountOrSubscription(
                            shouldBeConsumed = true,
                            position = pair.first,
                            feature = pair.second,
                        )
                    )
                }
            },
            {
                startHostActivityForGame(renvoria)
            })
    }

    private fun startHostActivityForGame(renvoria: Renvoria?) {
        // A null renvoria never sets the quiz or flags the host activity to start.
        if (renvoria == null) return
        // The quiz is stored in the shared game state before the request is flagged, so the host
        // activity can read it when it starts.
        gameState.quiz = renvoria
        mutableState.update { it.copy(startHostActivity = StartHostActivity(shouldBeConsumed = true)) }
    }

    /**
     * Called once the stub account has been created (isAccountCreated) and the sheet closes: every
     * pending request goes back to its default, so a reopened sheet replays none of them.
     */
    fun resetGame(isAccountCreated: Boolean) {
        mutableState.value = ChooseCourseUiEvent()
    }

    fun hideChallengeDialog() {
        // Only the flag is passed, so the renvoria and game of the last request fall back to the
        // constructor's defaults.
        mutableState.update { it.copy(showChallengeDialog = ShowChallengeDialog(shouldBeConsumed = false)) }
    }

    fun hideCreateStubAccountDialog() {
        mutableState.update { it.copy(showCreateStubAccountDialog = ShowCreateStubAccountDialog(shouldBeConsumed = false)) }
    }

    fun hideCreateAccountOrSubscription() {
        mutableState.update { it.copy(showCreateAccountOrSubscription = ShowCreateAccountOrSubscription(shouldBeConsumed = false)) }
    }

    fun hideInfoDialog() {
        // Rebuilds the info request entirely from defaults, which matches the value a fresh
        // ChooseCourseUiEvent holds.
        mutableState.update { it.copy(showInfoDialog = ShowInfoDialog()) }
    }

    fun clearStartHostActivity() {
        // Call this once the host activity has started, so a later collection of the state does
        // not start it again.
        mutableState.update { it.copy(startHostActivity = StartHostActivity(shouldBeConsumed = false)) }
    }
}
