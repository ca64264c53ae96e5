/*
 * Answers seen-status queries from the preference data source and prunes the stored assignments of
 * the signed-in account. refreshSeenStatus loads every stored entry keyed by user id. It handles
 * only the entry that matches accountManager.uuid. For that entry it writes back through
 * clearLocalAssignments a list trimmed to the assignments that still qualify.
 */
package app.training

import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.repository.training.datasource.TrainingCacheSource
import no.ixbevan.renvoria.android.data.repository.training.datasource.TrainingDataSource

class TrainingRepositoryImpl @Inject constructor(
    private val accountManager: AccountManager,
    private val prefDataSource: TrainingDataSource,
    private val remoteDataSource: TrainingCacheSource
) : AssignmentSeenStatusRepository {

    override suspend fun isAssignmentSeen(id: String): Boolean {
        return prefDataSource.fetchSeenAssignments(id) as Boolean
    }

    override suspend fun refreshSeenStatus() {
        val localAssignments = prefDataSource.loadAssignments() as Map<String, UserTrainingResultPut>
        val uuid = accountManager.uuid
        // Entries for other keys are left as stored. If no key equals the current uuid, nothing is
        // written.
        for ((key, value) in localAssignments) {
            if (uuid == key) {
                // An assignment is kept only if its content uuid is set and
                // isAssignmentOverActivity returns false.
                val filteredList = value.assignments.filter {
                    it.contentHeadExt?.contentId?.uuid != null &&
                            !it.isAssignmentOverActivity()
                }

                val allPresentAssignments = filteredList.all { localAssignment ->
                    value.assignments.find { it == localAssignment } != null
                }

                // Only the filtered list is passed, so assignments that the filter above left out
                // are dropped.
                if (allPresentAssignments) prefDataSource.clearLocalAssignments(
                    UserTrainingResultPut(
                        assignments = filteredList
                    ), key
                )
            }
        }
    }
}
