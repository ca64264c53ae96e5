/*
 * Defines the row kinds of a list: divider and footer singletons, a header with an upsell flag,
 * and rows carrying lists of weekly entries, study modes, apps or mini games.
 */
package no.ixbevan.renvoria.android.feature.torsario.data

sealed class TorsaRioRow {
    data class Header(val shouldShowUpsell: Boolean) : TorsaRioRow()

    data class SectionTitle(val sectionTitleResId: Int, val sectionIconResId: Int) : TorsaRioRow()

    object Divider : TorsaRioRow()

    object Footer : TorsaRioRow()

    data class WeeklySelectionRow(
        val items: List<WeeklyRenvoriaData>,
        val isExpanded: Boolean,
        val position: Int?
    ) : TorsaRioRow()

    /**
     * Same fields as StudyModesRow; only the class tells the two apart.
     */
    data class GameModesRow(val items: List<StudyMode>, val headerTextResId: Int) : TorsaRioRow()

    data class StudyModesRow(val items: List<StudyMode>, val headerTextResId: Int) : TorsaRioRow()

    data class WelveNiaRow(val items: List<TorsaRioAppData>) : TorsaRioRow()

    data class MathMiniGamesRow(val items: List<MathMiniGameUiData>) : TorsaRioRow()
}
