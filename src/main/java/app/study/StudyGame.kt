/*
 * Builds the play list for the study screen and starts, restarts or resumes nano study games.
 * buildSectionList gathers flashcard games, unstarted challenges and other challenge instances,
 * narrows them by profile (and by recency for kids), orders them by document, and picks one game
 * per document through a fixed fallback chain before converting each to a PlayItem.
 * startOrResumeStudy picks between a fresh game from startNanoStudyGame, a copy from restartStudy,
 * or the latest unfinished game from findLatestGame. The remaining extensions bind icon size,
 * progress and score text onto views.
 */
package app.study

import android.widget.ImageView
import android.widget.ProgressBar
import app.android.DimensionUtils
import app.android.format2
import app.android.hide
import app.android.makeVisible
import app.flashcards.FlashcardGameRepository
import app.workspace.CourseInstanceRepository
import com.renvoria.kids.R
import java.util.Calendar
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.restapi.models.GameMode
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

/**
 * Called on a null Renvoria, this matches only games whose document uuid is also null.
 */
fun Renvoria?.findLatestGame(renvoriaCollection: RenvoriaCollection): RenvoriaGame? {
    // Only unfinished nano study games from the unstarted challenges count; the newest by modified
    // time wins, and an empty match gives null.
    val games =
            renvoriaCollection.getUnstartedChallenges()
            .filter { game ->
                game.getDocument().uuid == this?.uuid && game.isNanoStudy() && !game.isFinishedOrAnswered()
            }
    return games.maxByOrNull { it.getModifiedTime() }
}

/**
 * A null documentId returns null. Otherwise it keeps started, unexpired assignments for that
 * document and returns the one with the earliest start time.
 */
fun findLowestOrderGameById(documentId: String?, renvoriaCollection: RenvoriaCollection) =
        documentId?.let { id ->
            renvoriaCollection.challenges
                    .filter { game ->
                        game.isAssignment() && game.getDocument().uuid == id &&
                                !game.isNotStarted() && !game.isExpired()
                    }
                    .minByOrNull { it.getStartTime() }
        }

fun buildSectionList(
        renvoriaCollection: RenvoriaCollection,
        flashcardCollection: FlashcardGameRepository,
        courseRepository: CourseInstanceRepository,
        isKids: Boolean = false,
        workspaceManager: RenvoriaWorkspaceManager,
): MutableList<PlayItem> {
    // The three source lists go through the same two filters: recency only when isKids is true,
    // then the profile filter.
    val flashcardRunning =
            flashcardCollection.answeredGames
                    .filterRecentIfNeeded(isKids)
                    .filterActiveData(workspaceManager) { it.playerProfileId }
    val unstartedChallengeDocuments  =
            renvoriaCollection.getUnstartedChallenges()
                    .filterRecentIfNeeded(isKids)
                    .filterActiveData(workspaceManager) { it.playerProfileId }
    val sortedInstances =
            renvoriaCollection.challenges
                    .filterRecentIfNeeded(isKids)
                    .filterActiveData(workspaceManager) { it.playerProfileId }
    // Keeps only games whose mode is none of CLASSIC, TEST_YOURSELF and PREVIEW.
    val classicGameInstances = sortedInstances.filter { game ->
        game.getMode() != GameMode.CLASSIC

        && game.getMode() != GameMode.TEST_YOURSELF

        && game.getMode() != GameMode.PREVIEW
    }
    // An unset LiveData value gives an empty list, so no course items are added.
    val startedCoursesInstances =
            courseRepository.getCoursesLiveData().value?.filter { courses ->
                courses.isCampaignCourse() && courses.isSoloCourseStarted
            } ?: emptyList()

    // Fixes the display order: flashcard documents first, then non-deleted unstarted challenges,
    // then the mode-filtered instances.
    val sectionOrder = mutableListOf<String>()
    sectionOrder.addAll(flashcardRunning.mapNotNull { it.renvoriaDocument?.uuid })
    sectionOrder.addAll(
            unstartedChallengeDocuments
                    .filter { !it.isDeleted() }
                    .mapNotNull { it.getDocument().uuid })
    sectionOrder.addAll(classicGameInstances.mapNotNull { it.getDocument().uuid })

    // distinct keeps each document at its first position. For example, if document A has both a
    // running flashcard and an unfinished challenge, it sits in the flashcard slot but resolves to
    // the challenge. Each lookup falls through in order: unfinished challenge, unfinished
    // flashcard, earliest active assignment, finished challenge, completed flashcard, unexpired
    // instance. A document that matches nothing is dropped.
    val playItems = sectionOrder
            .distinct()
            .mapNotNull { documentId ->
                unstartedChallengeDocuments
                        .find { it.getDocument().uuid == documentId && !it.isFinishedOrAnswered() }
                        ?: flashcardRunning
                                .find {
                                    it.renvoriaDocument?.uuid == documentId &&
                                            it.isGameCompleted() == false
                                }
                        ?: findLowestOrderGameById(documentId, renvoriaCollection)
                        ?: unstartedChallengeDocuments
                                .find { it.getDocument()?.uuid == documentId && it.isFinishedOrAnswered() }
                        ?: flashcardRunning
                                .find {
                                    it.renvoriaDocument?.uuid == documentId &&
                                            it.isGameCompleted()
                                }
                        ?: classicGameInstances.find { it.getDocument()?.uuid == documentId && !it.isExpired() }
            }
            .mapNotNull { instance -> PlayItem.FACTORY.create(instance) }
            .toMutableList()
    // Started solo campaign courses are appended after all document items, regardless of section
    // order.
    playItems.addAll(startedCoursesInstances.mapNotNull { course -> PlayItem.FACTORY.create(course) })
    return playItems
}

// One week in milliseconds
private fun isWithinLastWeek(time: Long): Boolean = time + 604800000L > System.currentTimeMillis()

/**
 * Types other than FlashcardGame and RenvoriaGame, and RenvoriaGames that are neither nano study
 * nor challenge, always count as not recent. Kids mode therefore drops them.
 */
private fun isRecentlyActive(item: Any): Boolean =
        when (item) {
            is FlashcardGame -> {
                isWithinLastWeek(item.startTime) && !item.isGameCompleted()
            }
            is RenvoriaGame -> {
                when {
                    item.isNanoStudy() -> {
                        isWithinLastWeek(item.startTime) && !item.isFinishedOrAnswered()
                    }
                    item.isChallenge() -> {
                        // For example, a challenge started eight days ago fails the week check
                        // even if it has not expired.
                        isWithinLastWeek(item.startTime) && !item.isExpired()
                    }
                    else -> false
                }
            }
            else -> false
        }

/**
 * With isKids false, the same list is returned unfiltered.
 */
private fun <T> List<T>.filterRecentIfNeeded(isKids: Boolean): List<T> =
        if (isKids) {
            filter { isRecentlyActive(it as Any) }
        } else {
            this
        }

/**
 * getPlayerProfileId reads the owning profile from each item, so one filter serves flashcards and
 * challenges alike.
 */
fun <T : Any> List<T>.filterActiveData(
        workspaceManager: RenvoriaWorkspaceManager,
        getPlayerProfileId: (T) -> String?,
): List<T> {
    val activeProfileId = workspaceManager.getSelectedWorkspaceProfile()?.id.orEmpty()
    // A kids profile sees only items tagged with its own id. Other profiles also see items that
    // carry no profile id.
    return if (workspaceManager.isSelectedKidsProfile()) {
        filter { getPlayerProfileId(it) == activeProfileId }
    } else {
        filter { item ->
            val profileId = getPlayerProfileId(item)
            profileId == null || profileId == activeProfileId
        }
    }
}

fun buildKidsSectionList(
        renvoriaCollection: RenvoriaCollection,
        flashcardCollection: FlashcardGameRepository,
        courseRepository: CourseInstanceRepository,
        workspaceManager: RenvoriaWorkspaceManager,
): List<PlayItem> =
        buildSectionList(
                renvoriaCollection = renvoriaCollection,
                flashcardCollection = flashcardCollection,
                courseRepository = courseRepository,
                isKids = true,
                workspaceManager = workspaceManager,
        )

fun ImageView.setIconSize(isLarge: Boolean) {
    // The view becomes a square of 24 dp or 18 dp, converted to rounded pixels, by changing its
    // existing layoutParams.
    val dimen = DimensionUtils.dpToPxRounded(if (isLarge) 24 else 18)
    layoutParams.height = dimen
    layoutParams.width = dimen
}

fun ProgressBar.bindProgress(showProgress: Boolean, score: Float) {
    if (showProgress) {
        makeVisible()
        // The score is a 0–1 fraction, truncated to a percent. For example, 0.734 becomes 73, and
        // 0.004 becomes 0 and is raised to 2 so a sliver of bar still shows.
        val progress: Int = (score * 100).toInt()
        setProgress(progress.coerceAtLeast(2))
    } else {
        hide()
    }
}

fun RenvoriaTextView.bindBestPercentage(showProgress: Boolean, bestResultScore: Float?) {
    // The view is hidden when progress is off or no best score exists. For example, 0.856 is shown
    // as 85 through the format string.
    if (showProgress && bestResultScore != null) {
        makeVisible()
        val bestScore = (bestResultScore * 100).toInt()
        text = buildString {
            append(
                    context.getString(R.string.study_screen_button_test_your_best_percentage)
                            .format2(bestScore),
            )
        }
    } else {
        hide()
    }
}

/**
 * Only the text changes here; visibility is left as it is.
 */
fun RenvoriaTextView.bindStatusText(showProgress: Boolean, textIfInProgress: String, textIfComplete: String) {
    text = if (showProgress) textIfInProgress else textIfComplete
}

/**
 * Creates a nano study game that starts now with no time limit, a fixed quiz master id and the
 * name "anonymous". A null receiver is passed through as the game's document.
 */
private fun Renvoria?.startNanoStudyGame(
        gameState: GameState,
        courseInstanceId: String?,
        studyGameCreatedBy: String?,
        callbackFunction: (RenvoriaGame) -> Unit,
) {
    val renvoria = this
    val game =
            RenvoriaGame(
                    renvoria,
                    Calendar.getInstance().timeInMillis,
                    0,
                    RenvoriaGame.GameSource.STUDY,
                    GameMode.NANO_STUDY,
                    "e4dcd786-882b-4f1d-8e7d-8d69cd867472",
                    "anonymous",
                    0,
                    studyGameCreatedBy,
            )
    game.setCourseInstanceId(courseInstanceId)
    // The quiz and game are put into gameState before anything is saved, so the caller's state is
    // set even while the saves are still pending.
    gameState.quiz = renvoria
    gameState.game = game

    // Challenges are saved without players. Otherwise the owner player is added first, the game is
    // saved, and only then is the player linked and its participant record saved. The callback
    // runs after the last save.
    if (game.isChallenge()) {
        RenvoriaGameRepository.saveGameAsync(game) {
            callbackFunction(game)
        }
    } else {
        val player = gameState.addOwnerPlayer("")
        game.addPlayer(player)
        RenvoriaGameRepository.saveGameAsync(game) {
            player.game = game
            RenvoriaGameRepository.saveParticipantsAsync(listOf(player)) {
                callbackFunction(game)
            }
        }
    }
}

/**
 * Makes a new nano study game from this one, copying its quiz master, source, organisation,
 * challenge, group, course instance and start time. keepFailed becomes the personalised learning
 * flag.
 */
fun RenvoriaGame.restartStudy(
        gameCreatedBy: String?,
        timeLimit: Long = 0L,
        keepFailed: Boolean = false,
        callback: (RenvoriaGame) -> Unit = {},
) {
    val userId = getQuizMasterUuid()
    val username = getQuizMasterUsername()
    val game =
            RenvoriaGame(
                    getDocument(),
                    Calendar.getInstance().timeInMillis,
                    timeLimit,
                    getSource(),
                    GameMode.NANO_STUDY,
                    userId,
                    username,
                    0,
                    gameCreatedBy,
            )
    game.setHostOrganisationId(getHostOrganisationId())
    game.setChallengeId(getChallengeId())
    game.setGroupId(getGroupId())
    // This replaces the constructor's current time with the original game's start time.
    game.setStartTime(startTime)
    game.setCourseInstanceId(getCourseInstanceId())
    game.setPersonalizedLearning(keepFailed)
    // An end time of 0 marks the copy as not ended.
    game.setEndTime(0)

    RenvoriaGameRepository.saveGameWithDocument(game)
    // The players are copied from this game to the new one, and the callback gets the new game
    // once copyPlayers reports back.
    RenvoriaGameRepository.copyPlayers(this, game, true) { callback(game) }
}

fun startOrResumeStudy(
        currentDocument: Renvoria?,
        renvoriaCollection: RenvoriaCollection,
        gameState: GameState,
        game: RenvoriaGame?,
        courseInstanceId: String?,
        studyGameCreatedBy: String?,
        isLearningTaskInAnimatedCourse: Boolean,
        callback: (RenvoriaGame?) -> Unit,
) {
    // A learning task in an animated course always gets a fresh game, whatever games already
    // exist.
    if (isLearningTaskInAnimatedCourse) {
        currentDocument.startNanoStudyGame(
                gameState,
                courseInstanceId,
                studyGameCreatedBy,
        ) {
            callback(it)
        }
    } else if (game != null && game.isChallenge() && !game.isNanoStudy() && game.getSource() != RenvoriaGame.GameSource.STUDY) {
        game.restartStudy(studyGameCreatedBy) { callback(it) }
    } else {
        val latestGame = currentDocument.findLatestGame(renvoriaCollection)
        // A course instance id forces a new game even when an unfinished one exists for the
        // document.
        if (latestGame == null || courseInstanceId != null) {
            currentDocument.startNanoStudyGame(
                    gameState,
                    courseInstanceId,
                    studyGameCreatedBy,
            ) {
                callback(it)
            }
        } else {
            // A reused game is relabelled with the STUDY source before it is handed to the
            // callback.
            if (latestGame.getSource() != RenvoriaGame.GameSource.STUDY) {
                latestGame.setSource(RenvoriaGame.GameSource.STUDY)
            }
            callback(latestGame)
        }
    }
}
