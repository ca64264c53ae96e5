/*
 * Finds a family profile by id as a suspend call. It first waits for the reaction sets to load,
 * turning ReactionSetManager's callback into a coroutine. It then reloads the user family with
 * refresh and picks the matching profile. That profile, or null, is published to
 * selectedProfileState.
 */
package app.reaction

import app.collection.UserFamilyManager
import app.network.result.valueOrNull
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

class KidsProfileLoader(
    private val kidsAvatarManager: ReactionSetManager,
    private val userFamilyManager: UserFamilyManager,
) {

    /**
     * Resumes the waiting coroutine with the loaded list. A second invocation would try to resume
     * an already resumed continuation, which throws IllegalStateException.
     */
    private class ProfilesCallback(
        private val continuation: CancellableContinuation<List<*>>,
    ) : Function1<List<*>, Unit> {
        override fun invoke(reactionSets: List<*>) {
            this.onProfilesLoaded(reactionSets)
        }
        private fun onProfilesLoaded(avatarSets: List<*>) {
            continuation.resume(avatarSets)
        }
    }

    /**
     * Suspends until the manager calls back; the caller waits for the load to finish before
     * continuing.
     */
    private suspend fun loadProfiles(): List<*> {
        return suspendCancellableCoroutine { continuation ->
            kidsAvatarManager.loadReactionSets(ProfilesCallback(continuation))
        }
    }

    suspend fun getProfileById(profileId: String): UserFamilyProfileData? {
        loadProfiles().let {
            val response = userFamilyManager.loadUserFamily(refresh = true)
            val kidsProfiles = response.valueOrNull()
            if (kidsProfiles != null) {
                var profile = kidsProfiles.profiles.find {
                    it.id == profileId
                }
                // Ids starting with "kid_young_student" that match nothing fall back to the first
                // profile; with no profiles the result stays null.
                if (profile == null && profileId.startsWith("kid_young_student")) {
                    if (kidsProfiles.profiles.isNotEmpty())
                    profile = kidsProfiles.profiles[0]
                }

                // Written even when profile is null, which clears any previous selection.
                userFamilyManager.selectedProfileState.value = profile
                return profile
            }

            // A failed family load returns null without touching the selected profile state.
            return null
        }
    }

}
