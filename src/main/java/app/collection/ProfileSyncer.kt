/*
 * Fetches the learning path for the wrapped profile's id through the manager's storage repository.
 */
package app.collection

import app.family.KidsProfileInfoData
import kotlinx.coroutines.CoroutineScope

class ProfileSyncer(private val manager: UserFamilyManager, private val profile: KidsProfileInfoData) {
    suspend fun invoke(scope: CoroutineScope) =
        manager.storageRepository.fetchLearningPath(profile.userFamilyProfileData.id)
}
