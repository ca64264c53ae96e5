package no.ixbevan.renvoria.android.feature.torsario.data

import no.ixbevan.renvoria.android.data.appmodel.torsario.MathMiniGameProgressData

/**
 * Progress and last-played default to 0 and upsell to false when no stored progress matches the
 * game's URL ending; upsell shows only for completed games.
 */
data class MathMiniGameUiData(
    val game: TorsaRioGame,
    val progress: Float,
    val lastPlayed: Long,
    val showUpsell: Boolean
) {
    // Builds the UI data from the progress stored under the game's URL ending, with defaults when none is stored
    constructor(
        game: TorsaRioGame,
        progressMap: Map<String, MathMiniGameProgressData>
    ) : this(
        game = game,
        progress = progressMap[game.urlEnding]?.progress ?: 0f,
        lastPlayed = progressMap[game.urlEnding]?.lastChanged ?: 0L,
        showUpsell = progressMap[game.urlEnding]?.isCompleted ?: false
    )

    companion object
}
