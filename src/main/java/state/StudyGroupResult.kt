package state

import no.ixbevan.renvoria.android.data.entities.StudyGroup

/** One group as StudyGroupManager publishes it. */
sealed class StudyGroupResult {
    /** isComplete is true once every member of the group has been loaded. */
    data class LoadedResult(val group: StudyGroup, val isComplete: Boolean) : StudyGroupResult()

    data object Loading : StudyGroupResult()

    data object NotFound : StudyGroupResult()
}
