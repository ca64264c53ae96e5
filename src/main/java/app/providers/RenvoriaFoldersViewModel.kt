/*
 * Drives the library screen for documents. It keeps a filtered list of recent documents and a list
 * of folder tabs, and it opens a document either for editing or in a details view. When the
 * account is authenticated, init starts a user-data update, and onUserDataUpdated then either asks
 * for a workspace choice or loads the folder tabs. When it is not authenticated, the tabs are
 * loaded at once. In both cases the next page of recent documents is requested. Opening a document
 * goes through an asynchronous chain of loads, with each callback passing its result to the next
 * step.
 */
package app.providers

import javax.inject.Inject
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.android.isNotBlank
import app.api.combineWith
import app.api.postMutableValue
import app.creator.ZendaRioNavigation
import app.creator.RenvoriaEditor
import folders.LibraryFolderData
import game.launch.FeedSection
import game.launch.GameLauncher
import game.launch.RenvoriaDetailsPresenter
import game.launch.OpenDetailsModel
import renvoria.list.RenvoriaListViewModel
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.kahoots.folders.FolderType
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import events.ActionDispatcher

class RenvoriaFoldersViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val recentKahootsRepository: RenvoriaListViewModel,
    private val renvoriaGameLauncher: GameLauncher,
    private val renvoriaDetailsLauncher: RenvoriaDetailsPresenter,
    private val analytics: Analytics,
    private val renvoriaCollection: RenvoriaCollection,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val accountStatusUpdater: AccountStatusUpdater
) : ViewModel(), AccountStatusUpdater.OnUserDataDataUpdatedListener {
    val foldersLiveData = MutableLiveData<List<LibraryFolderData>>()
    private val workspaceSwitchLiveData = workspaceManager.workspaceSwitchLiveData

    /**
     * The lambda ignores the workspace-switch value and always filters against whichever profile
     * is selected at that moment, using filterByFolder.
     */
    val filteredKahootsLiveData =
        recentKahootsRepository.liveData.combineWith(workspaceSwitchLiveData) { allKahoots, _ -> filterByFolder(allKahoots) }
    val authenticatedLiveData: LiveData<Boolean> = accountManager.isUserAuthenticatedLiveData()

    /**
     * The dispatcher carries a one-off request to make the user pick a workspace. It is fired from
     * onUserDataUpdated.
     */
    private val workspaceSelectionEvent = ActionDispatcher<Boolean>()
    val workspaceSelectionLiveData: LiveData<Boolean>
        get() = workspaceSelectionEvent

    /**
     * A null input list gives an empty list. A kid profile keeps only the documents in its family
     * profile's folder, and any other profile keeps only the documents of the account's
     * organisation. If getUserFamilyProfile returns null, folderId is compared against null.
     */
    private fun filterByFolder(allKahoots: List<Renvoria>?): List<Renvoria> {
        return if (workspaceManager.isSelectedKidsProfile()) {
            val folderId = workspaceManager.getUserFamilyProfile()?.folderId
            allKahoots?.filter { it.folderId == folderId } ?: emptyList()
        } else {
            val organisationId = accountManager.organisationId
            allKahoots?.filter { it.organisation == organisationId } ?: emptyList()
        }
    }

    init {
        // The listener is registered before any updateUserData call below, so the result of that
        // update can reach onUserDataUpdated.
        accountStatusUpdater.setOnUpdateUserDataListener(this)
        // The cursor is reset first, so the loadNextPage calls in the collector start from the
        // beginning of the list.
        recentKahootsRepository.resetCursor()

        viewModelScope.launch {
            // The lambda parameter shadows the property of the same name and holds the current
            // Boolean value.
            authenticatedLiveData.asFlow().collect { authenticatedLiveData ->
                if (authenticatedLiveData) {
                    // For an authenticated user the tabs are not built here. They are built in
                    // onUserDataUpdated once the update succeeds.
                    accountStatusUpdater.updateUserData(false)
                } else {
                    loadFolderTabs(authenticatedLiveData)
                }
                // This runs for every authentication value that is emitted, whether it is true or
                // false.
                recentKahootsRepository.loadNextPage()
            }
        }
    }

    private fun loadFolderTabs(authenticatedLiveData: Boolean) {
        val profileItems = mutableListOf<LibraryFolderData>()
        profileItems.add(LibraryFolderData(FolderType.MY_FOLDERS))
        // A kid profile gets only MY_FOLDERS and returns before the other folders are considered.
        if (workspaceManager.isSelectedKidsProfile()) {
            foldersLiveData.postMutableValue(profileItems)
            return
        }
        profileItems.add(LibraryFolderData(FolderType.FAVORITES))
        if (accountManager.isSharedFolderEnabled())
            profileItems.add(LibraryFolderData(FolderType.SHARED))
        // The ORG tab needs all of the following: an authenticated call, organisation membership,
        // the FOLDERS_IN_TEAMSPACE feature, and a user who is not limited. Example: with shared
        // folders enabled and all of those met, the list is [MY_FOLDERS, FAVORITES, SHARED,
        // ORG(organisationName)].
        if (authenticatedLiveData) {
            val userHasOrganization = accountManager.isUserMemberOfAnyOrganisation()
            if (userHasOrganization &&
                accountManager.hasFeature(Feature.FOLDERS_IN_TEAMSPACE) &&
                !accountManager.isLimitedUser) {
                val organisationProfileName = accountManager.organisationName
                profileItems.add(LibraryFolderData(FolderType.ORG, organisationProfileName))
            }
        }
        foldersLiveData.postMutableValue(profileItems)
    }

    private fun openRenvoriaDetails(activity: FragmentActivity, renvoria: Renvoria) {
        val openDetailsModel = OpenDetailsModel(
            document = renvoria,
            reason = FeedSection.MY_KAHOOTS
        )
        renvoriaDetailsLauncher.openRenvoriaDetails(activity, openDetailsModel)
    }

    /**
     * Reports the repository's canLoadMore state, not the size of the list that is currently
     * loaded.
     */
    fun hasRecentKahoots() = recentKahootsRepository.canLoadMore()

    /**
     * Published documents and documents with a draft open in the editor; card-based ones are first
     * fetched and saved as a private game. Everything else is loaded for the user and shown in the
     * details view.
     */
    fun openRenvoriaDocument(activity: FragmentActivity, renvoriaDocument: Renvoria) {
        if (renvoriaDocument.isPublished() || renvoriaDocument.isDraftExists()) {
            if (renvoriaDocument.isFromCard()) {
                renvoriaCollection.fetchRenvoria(renvoriaDocument.uuid4) { model, _ -> onDocumentModelLoaded(activity, renvoriaDocument, model) }
            } else {
                loadAndEditRenvoria(activity, renvoriaDocument)
            }
        } else {
            loadAndOpenMenu(activity, renvoriaDocument)
        }
    }

    override fun onCleared() {
        // Unregisters the listener that init registered, so the updater stops calling back into
        // this cleared view model.
        accountStatusUpdater.removeOnUpdateUserDataListener(this)
        super.onCleared()
    }

    private fun onDocumentModelLoaded(activity: FragmentActivity, renvoriaDocument: Renvoria, model: RenvoriaDocumentModel?) {
        // A null model ends the chain: nothing is saved and the editor is not opened.
        model?.let {
            // Editing starts only in the completion callback, after the fetched document has been
            // saved with its own folderId.
            RenvoriaGameRepository.saveDocumentAsync(it, RenvoriaGame.GameSource.PRIVATE, it.folderId)
            {
                editRenvoriaAfterCheck(activity, renvoriaDocument)
            }
        }
    }

    private fun editRenvoriaAfterCheck(activity: FragmentActivity, renvoriaDocument: Renvoria) {
        loadAndEditRenvoria(activity, renvoriaDocument)
    }

    private fun loadAndEditRenvoria(activity: Activity, renvoriaDocument: Renvoria) {
        RenvoriaGameRepository.loadRenvoriaByQuizIdAsync(renvoriaDocument.uuid4) { renvoria ->
            editRenvoria(activity, renvoria as Renvoria?)
        }
    }

    private fun loadAndOpenMenu(activity: FragmentActivity, renvoriaDocument: Renvoria) {
        RenvoriaGameRepository.loadRenvoriaForUser(renvoriaDocument.uuid4) { renvoria ->
            openRenvoriaDetails(activity, renvoria as Renvoria)
        }
    }

    private fun editRenvoria(activity: Activity, renvoria: Renvoria?) {
        // A null result from the load is ignored.
        renvoria?.let {
            renvoriaCreationManager.startEditing(
                renvoria = it,
                isTemplate = false,
                folderId = it.folderId,
                visibility = null,
            ) {
                openCreatorIfDraft(activity)
            }
            // The analytics event is logged as soon as startEditing has been called. It does not
            // wait for the callback that opens the creator.
            analytics.renvoriaEvent(Analytics.EventType.EDIT_RENVORIA, analytics.createDocumentProperties(it))
        }
    }

    private fun openCreatorIfDraft(activity: Activity) {
        // The creator screen opens only if the editing manager now holds an edited document.
        renvoriaCreationManager.editedDocument?.let {
            val intent = Intent(activity, ZendaRioNavigation::class.java)
            // Assigning the flags replaces any that were set before, leaving only
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    override fun onUserDataUpdated(successful: Boolean) {
        // A failed update does nothing, and the folder tabs keep whatever they last held.
        if (successful) {
            // When a workspace must be chosen, the tabs are not loaded here. The observer of
            // workspaceSelectionLiveData receives true instead.
            if (workspaceManager.shouldSelectWorkspace()) {
                workspaceSelectionEvent.dispatch(true)
            } else {
                loadFolderTabs(true)
            }
        }
    }

    fun hasOrganisation() = accountManager.organisationId.isNotBlank()

    fun refreshRecentKahoots() {
        // Unauthenticated users get no reload. Because the cursor is not reset, this requests the
        // page after the ones already loaded.
        if (accountManager.isUserAuthenticated()) {
            viewModelScope.launch {
                recentKahootsRepository.loadNextPage()
            }
        }
    }

    fun reloadFolders() {
        // Always builds the tabs as if the user were authenticated, so the ORG tab can appear
        // without the authentication state being checked again.
        loadFolderTabs(true)
    }

}
