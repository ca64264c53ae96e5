package leagues

import no.ixbevan.renvoria.android.data.entities.StudyGroup

/**
 * What the study group (league) lists show: no groups yet (Loaded, the create-group button in
 * place of the list), a failed load (Empty) or the groups to pick from (Create).
 */
sealed class LibraryLeaguesState {
    object LeagueStateLoaded : LibraryLeaguesState()

    object LeagueStateEmpty : LibraryLeaguesState()

    data class LeagueStateCreate(
        val groups: List<StudyGroup>,
        val isArchived: Boolean
    ) : LibraryLeaguesState()
}
