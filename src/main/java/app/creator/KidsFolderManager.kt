/*
 * Finds or creates the remote folder tied to the user family profile, and counts how many child
 * profiles have an existing folder. getOrCreateFolderId reads the profile from the workspace
 * manager and checks its folder id through checkFolderExists. Only when that check fails does it
 * create a folder in the collection and write the new id back to the profile remotely. The
 * collection's callback-based calls are bridged into suspend functions with
 * suspendCancellableCoroutine. launchFolderSync runs the per-profile checks in the given scope,
 * reports the count to analytics, and replaces any earlier sync job held in syncJob.
 */
package app.creator

import app.collection.UserFamilyManager
import app.network.result.isSuccess
import com.renvoria.kids.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.ProgressCallback
import no.ixbevan.renvoria.android.data.ActionCallback
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import kotlin.coroutines.resume

class KidsFolderManager constructor(
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val userFamilyManager: UserFamilyManager,
    private val accountManager: AccountManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val analytics: Analytics,
) {
    /**
     * The current folder sync: cancelled and replaced by launchFolderSync, and set to null when a
     * sync finishes.
     */
    private var syncJob: Job? = null

    /**
     * Copies the family profile with folderId set to the given string and saves it remotely.
     * Returns false without a network call when there is no profile, and otherwise returns whether
     * the save succeeded.
     */
    private suspend fun updateFolderName(folderName: String): Boolean {
        val profileData = workspaceManager.getUserFamilyProfile() ?: return false
        val newProfile = profileData.copy(folderId = folderName)
        val response = userFamilyManager.saveProfileRemotely(newProfile)
        return response.isSuccess()
    }

    /**
     * Resumes with the folder id the collection passes to onFailure. Both onDone and a missing
     * profile resume with null, which getOrCreateFolderId treats as having no folder.
     */
    private suspend fun createFolder(): String? {
        return suspendCancellableCoroutine { continuation ->
            val folder = workspaceManager.getUserFamilyProfile()
            if (folder == null) {
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            // An empty nickname is replaced with the localized kids fallback folder name before
            // the folder is created.
            renvoriaCollection.createFolder(
                accountManager.uuidOrStubUuid,
                folder.nickname.ifEmpty { RenvoriaApplication.getInstance().getString(R.string.kids_fallback_folder_name) },
                object : ActionCallback {
                    override fun onDone() {
                        continuation.resume(null)
                    }

                    override fun onFailure(folderId: String?) {
                        // The create-folder analytics event is sent only on this path, along with
                        // returning the id.
                        analytics.renvoriaEvent(Analytics.EventType.CREATE_FOLDER)
                        continuation.resume(folderId)
                    }
                }
            )
        }
    }

    /**
     * Resumes the shared continuation with false as soon as progress is reported.
     */
    private class FolderExistsFalseCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : ProgressCallback<List<*>> {
        override fun onProgress(progress: Int) {
            continuation.resume(false)
        }

        override fun onSuccess(result: List<*>) {
            handleFolders(result)
        }

        fun handleFolders(result: List<*>) {
        }
    }

    /**
     * Resumes with true when the folder fetch succeeds and with false on progress; it shares its
     * continuation with the other callback.
     */
    private class FolderExistsCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : ProgressCallback<List<*>> {
        override fun onProgress(progress: Int) {
            continuation.resume(false)
        }

        override fun onSuccess(result: List<*>) {
            handleFolders(result)
        }

        fun handleFolders(result: List<*>) {
            continuation.resume(true)
        }
    }

    /**
     * A null id resumes with false at once and no fetch is made; otherwise the result comes from
     * the two callbacks handed to fetchFolders.
     */
    suspend fun checkFolderExists(folderId: String?): Boolean =
        suspendCancellableCoroutine { continuation ->
            if (folderId == null) continuation.resume(false)
            else renvoriaCollection.fetchFolders(
                folderId,
                FolderExistsFalseCallback(continuation),
                FolderExistsCallback(continuation)
            )
        }

    /**
     * Returns the stored folder id when that folder still exists; otherwise it creates a folder
     * and stores the new id on the profile. Returns null if creation yields no id, and returns the
     * new id whatever the save result is.
     */
    suspend fun getOrCreateFolderId(): String? {
        val userFamilyProfile = workspaceManager.getUserFamilyProfile()
        userFamilyProfile?.folderId?.let { folderId ->
            if (checkFolderExists(folderId)) {
                return folderId
            }
        }

        // Without an existing folder for the user family profile, a fresh folder is created
        val folderId = createFolder() ?: return null

        // Then add the new folder ID to the user family profile
        updateFolderName(folderId)
        return folderId
    }

    /**
     * Launches one existence check per family profile in the given scope, waits for them all with
     * joinAll, then reports the count. For example, three profiles of which two have existing
     * folders report 2. Profiles with a null folderId count as missing.
     */
    private suspend fun syncChildFolderProfiles(scope: CoroutineScope) {
        var foundFolders = 0
        userFamilyManager.profiles.map { profile ->
            scope.launch {
                if (checkFolderExists(profile.folderId)) {
                    foundFolders++
                }
            }
        }.joinAll()
        analytics.setChildFolderProfiles(foundFolders)
        // Clears the reference so that a later launchFolderSync finds no finished job to cancel.
        syncJob = null
    }

    fun launchFolderSync(coroutineScope: CoroutineScope) {
        syncJob?.cancel()
        // Created lazily so that syncJob is assigned before the body can run; otherwise the body's
        // reset to null could come first and then be overwritten by a finished job.
        syncJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
                syncChildFolderProfiles(coroutineScope)
        }
        syncJob?.start()
    }

    fun isKidsProfileSelected() =
        workspaceManager.isSelectedKidsProfile()
}
