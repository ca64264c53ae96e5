package no.ixbevan.renvoria.android.data.repository.userfamily

import kotlinx.coroutines.CoroutineScope

internal class RemoveProfileCoroutine(
    private val repository: UserFamilyProfileStorageRepository,
    private val childId: String,
    private val skillId: String,
    private val duration: Long,
) {
    /**
     * The scope argument is not used; the result is the sync outcome.
     */
    suspend operator fun invoke(require: CoroutineScope): Boolean {
        val response = repository.syncPlaytimeForApp(childId, skillId, duration)
        // If sync was successful, request the data refresh
        if (response) repository.launchLearningPathFetch(childId)
        // Remove the child's entry from the pending requests
        repository.hasPendingRequests.remove(childId)
        return response
    }
}
