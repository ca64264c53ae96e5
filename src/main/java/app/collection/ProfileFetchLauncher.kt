/*
 * Starts one learning-path fetch per family profile in the given scope, so the fetches run
 * concurrently.
 */
package app.collection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData

class ProfileFetchLauncher(
    private val family: UserFamilyData,
    private val manager: UserFamilyManager,
) {
    /**
     * Results come back in the same order as family.profiles, and awaitAll fails as soon as any
     * fetch fails.
     */
    suspend fun invoke(scope: CoroutineScope) =
        family.profiles.map { profile ->
            scope.async {
                manager.storageRepository.fetchLearningPath(profile.id)
            }
        }.awaitAll()
}
