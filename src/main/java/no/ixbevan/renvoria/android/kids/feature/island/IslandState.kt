package no.ixbevan.renvoria.android.kids.feature.island

/**
 * Stages of the island screen. Only ZoomingToRenvoriaIsland carries data, the profile being zoomed
 * to.
 */
sealed class IslandState {
    object Idle : IslandState()
    object Intro : IslandState()
    data class ZoomingToRenvoriaIsland(val profileId: String) : IslandState()

    object Paused : IslandState()

    object Resumed : IslandState()

    data object Finished : IslandState()

    object Ended : IslandState()
}
