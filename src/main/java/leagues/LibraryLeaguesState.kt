package leagues

import no.ixbevan.renvoria.android.data.entities.StudyGroup
import state.GroupListState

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

/**
 * The groups list state under the names this screen uses: no groups (Empty) shows the create
 * button (LeagueStateLoaded), a running load (Loading) shows the loading view (LeagueStateEmpty).
 */
fun GroupListState.toLibraryLeaguesState(): LibraryLeaguesState = when (this) {
    is GroupListState.Loaded -> LibraryLeaguesState.LeagueStateCreate(groups, isComplete)
    GroupListState.Loading -> LibraryLeaguesState.LeagueStateEmpty
    GroupListState.Empty -> LibraryLeaguesState.LeagueStateLoaded
}
