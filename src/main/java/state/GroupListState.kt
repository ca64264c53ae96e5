package state

import no.ixbevan.renvoria.android.data.entities.StudyGroup

/** The groups list as StudyGroupManager publishes it. */
sealed class GroupListState {
    /** isComplete is true once the last page of groups has been loaded. */
    data class Loaded(val groups: List<StudyGroup>, val isComplete: Boolean) : GroupListState()

    data object Loading : GroupListState()

    data object Empty : GroupListState()
}
