/*
 * Ignores its Unit argument and only tells the repository to clear session data.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

internal class SaveProfileCoroutine(
    private val repository: UserFamilyProfileStorageRepository,
) {
    suspend operator fun invoke(data: Unit) {
        repository.clearSessionData()
    }
}
