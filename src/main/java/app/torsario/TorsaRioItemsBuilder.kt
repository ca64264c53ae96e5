/*
 * The rows are added in screen order, so moving an add call moves its row on screen. Once ready,
 * the header, the mini games row and the footer are always added, and the other rows depend on
 * their flags. For example, with ready true, kahoots off, study modes on and a kids profile, the
 * result is Header, MathMiniGamesRow, StudyModesRow and Footer.
 */
package app.torsario

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.appmodel.torsario.MathMiniGameProgressData
import no.ixbevan.renvoria.android.feature.torsario.data.Card
import no.ixbevan.renvoria.android.feature.torsario.data.MathMiniGameUiData
import no.ixbevan.renvoria.android.feature.torsario.data.StudyMode
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioAppData
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioRow
import no.ixbevan.renvoria.android.feature.torsario.data.WeeklyRenvoriaData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Builds the rows of the ways-to-play screen (MathGameViewModel.uiStateFlow): nothing until the data
 * is ready, then the header, the math mini games, the weekly kahoots, the study modes and, for users
 * who are no young student or kids profile, the learning apps.
 */
object TorsaRioItemsBuilder {
    fun build(
        isYoungStudentOrKids: Boolean,
        canAdvancedModeBeAccessed: Boolean,
        numbersAdventureEnabled: Boolean,
        studyModesEnabled: Boolean,
        kahootsEnabled: Boolean,
        miniGameProgress: Map<String, MathMiniGameProgressData>,
        accessMap: Map<LearningApp, Boolean>,
        externalGames: List<Card>?,
        ready: Boolean,
        canAccessPremiumSlot: Boolean,
        selectedIndex: Int?,
    ): List<TorsaRioRow> = buildList {
        // Leaves the list empty, so no header or footer is shown before the data is ready.
        if (!ready) return@buildList
        add(TorsaRioRow.Header(shouldShowUpsell = canAccessPremiumSlot))
        // NUMBERS_ADVENTURE is kept only when its flag is on. Every other game is always kept, in
        // the enum's declaration order.
        val games = TorsaRioGame.entries.filter { it != TorsaRioGame.NUMBERS_ADVENTURE || numbersAdventureEnabled }
        // Every game is handed the same whole progress map.
        add(TorsaRioRow.MathMiniGamesRow(games.map { MathMiniGameUiData(it, miniGameProgress) }))
        // A null or empty card list skips the row. After this check, externalGames is smart-cast
        // to a non-null list.
        if (kahootsEnabled && !externalGames.isNullOrEmpty()) {
            // Only GameModeCard cards become weekly entries, so a non-empty card list with no such
            // cards still adds a row with no entries.
            val weekly = externalGames.filterIsInstance<Card.GameModeCard>()
                .map { WeeklyRenvoriaData(it.renvoria, it.gameType, it.hasBeenPlayed) }
            // The row always starts collapsed. Its position is selectedIndex, which may be null.
            add(TorsaRioRow.WeeklySelectionRow(weekly, isExpanded = false, position = selectedIndex))
        }
        if (studyModesEnabled) {
            // TestYourself is always listed here with the access flag; the screen decides from
            // that flag whether to show it.
            val modes = listOf(StudyMode.Flashcard, StudyMode.SmartPractice, StudyMode.TestYourself(canAdvancedModeBeAccessed))
            add(TorsaRioRow.StudyModesRow(modes, R.string.study_screen_study_mode_title))
        }
        if (!isYoungStudentOrKids) {
            // One entry is added per map entry, in the map's iteration order, so an empty map
            // gives an empty row.
            add(TorsaRioRow.WelveNiaRow(accessMap.map { (app, hasAccess) -> TorsaRioAppData(app, hasAccess) }))
        }
        add(TorsaRioRow.Footer)
    }
}
