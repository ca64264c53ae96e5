/*
 * Backs a screen flow for creating or editing a kids playlist: it holds the draft playlist, turns
 * UI events into navigation directions, and uploads the cover and saves the playlist through the
 * repository. Every public handler first checks the private EditorState, so an event that does not
 * fit the current step is ignored. Items live in a mutable working list, and each change is copied
 * into the renvoriaItems StateFlow and into the draft's kahoots. Description, count, skill and
 * icon flows are derived from that StateFlow. Saving runs as one coroutine job: the cover upload,
 * then creating or updating the playlist, then navigation.
 */
package app.home.ui

import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renvoria.kids.R

import androidx.navigation.NavDirections
import app.navigation.CreatePlaylistGraphDirections
import app.navigation.PlaylistEditionFragmentDirections as PlaylistEditorDirections
import app.home.ui.PlaylistEditionFragmentDirections as CreatePlaylistDirections
import app.home.ui.HomeTab
import app.home.ui.ImageLoadState

import app.api.replaceFirstMatch

import java.io.File
import java.util.Collections

import javax.inject.Inject

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import app.livedata.LiveEvent

import logging.Logger

import app.network2.MediaApi

import app.media.NavigationGlobalStorage

import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.isError
import app.network.result.isSuccess
import app.network.result.valueOrNull

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.data.ImageStore
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocument

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import playlist.ImageSource
import playlist.PlaylistUiData
import playlist.PlaylistState

import app.renvoria.viewdata.IconItem
import app.renvoria.viewdata.DraftEditionRenvoriaViewHolderData

import app.family2.FeedbackView

import app.avatar.PlaylistRepository

import settings.SignInOrSignUpDirections
import settings.ToggleListener

import app.kids3.ComplexityAndSkillsMapper
import app.kids3.KidsRenvoriaDetailsComplexityAndSkillsUiData

import app.skills.KidsSkill

/**
 * The child profile id is only forwarded to the playlist summary navigation. The dependencies
 * below are lateinit and filled by the app component in init, so none of them may be touched from
 * a field initializer.
 */
class PlaylistEditorViewModel(
    private val preselectedChildProfileId: String
) : ViewModel() {

    @Inject
    lateinit var playlistsRepository: PlaylistRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage

    @Inject
    lateinit var mediaService: MediaApi

    /**
     * Only showLoading is called on this object, just before the save job navigates away.
     */
    @Inject
    lateinit var playlistManager: FeedbackView

    /**
     * Null until loadInitialPlaylist or createEmptyDraft runs. All reads go through
     * getOrCreateDraft, which replaces null with an empty Draft and logs an error. Each edit
     * stores a copy of the data object instead of mutating it.
     */
    private var draftPlaylist: PlaylistUiData? = null

    /**
     * Registered through navigationGlobalStorage when onDoneClicked sends the user to sign in. It
     * acts only while the state is still SignInRequired, returning to editing with unsaved changes
     * and popping the sign-in flow. A late or repeated callback only logs a warning.
     */
    private val signInListener = object : ToggleListener {
        override fun onToggled(enabled: Boolean) {
            if (state == EditorState.SignInRequired) {
                state = EditorState.Editing(true)
                navigationEventChannel.value = SignInOrSignUpDirections.popUpToPreviousFlow()
            } else {
                Logger.warn("SignInOrSignUpListener called in an invalid state")
            }
        }
    }

    // state machine for playlist editing
    sealed class EditorState {
        data class Editing(val hasUnsavedChanges: Boolean) : EditorState()
        object Reviewing : EditorState()
        object SignInRequired : EditorState()
        object Confirming : EditorState()
        object ImageNotFound : EditorState()
        data class ExecutingSaveJob(val saveJob: Job, val shouldCloseAfterSave: Boolean) : EditorState()
        data class ShowingTryAgainLater(val shouldCloseAfterSave: Boolean) : EditorState()
        data class ShowingSavingDialog(val shouldCloseAfterSave: Boolean) : EditorState()
        object Saved : EditorState()
        object Cleared : EditorState()
    }

    /**
     * Starts as LOADING and is set to LOADING again at the start of each save. The save path
     * writes TRY_AGAIN_ERROR or IMAGE_NOT_FOUND_ERROR when it aborts.
     */
    private val uiState = MutableStateFlow(ImageLoadState.LOADING)
    val uiStateFlow: Flow<ImageLoadState> = uiState

    /**
     * One-shot navigation events. Every handler assigns a direction here, and the observing screen
     * performs it.
     */
    private val navigationEventChannel = LiveEvent<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = navigationEventChannel

    private val selectedImage = MutableStateFlow<ImageSource?>(null)
    val selectedImageFlow: Flow<ImageSource?> = selectedImage

    /**
     * Mutable working list of item view data, in display order. It is never handed out directly:
     * renvoriaItems always receives a fresh ArrayList copy, so later edits to this list cannot
     * change a value the StateFlow already holds.
     */
    private val kahoots = ArrayList<DraftEditionRenvoriaViewHolderData>()
    private val renvoriaItems = MutableStateFlow<List<DraftEditionRenvoriaViewHolderData>>(emptyList())
    val renvoriaItemsState: StateFlow<List<DraftEditionRenvoriaViewHolderData>> = renvoriaItems

    /**
     * Fires when the title editor should be revisited. With one extra slot and DROP_OLDEST, emit
     * never suspends; if there are no subscribers the event is not replayed.
     */
    private val eventsFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, // Add one buffer slot
        onBufferOverflow = BufferOverflow.DROP_OLDEST // Drop old events when buffer is full
    )
    val eventsFlowReadOnly: SharedFlow<Unit> = eventsFlow.asSharedFlow()

    /**
     * All four derived flows are cold. Each collector starts its own collection of
     * renvoriaItemsState, and the two skill flows each run the description parsing again. None of
     * them completes, because a StateFlow never completes.
     */
    private val kahootsFlow = RenvoriaDescriptionsFlow(renvoriaItemsState)
    val itemCountFlow: Flow<Int> = RenvoriaCountFlow(renvoriaItemsState)
    val renvoriaSkillsFlow: Flow<List<String>> = RenvoriaSkillsFlow(kahootsFlow)
    val renvoriaSkillImagesFlow: Flow<List<IconItem>> = RenvoriaSkillImagesFlow(kahootsFlow)

    /**
     * Declared before the init block, so it already holds Editing(false) when injection runs.
     */
    private var state: EditorState = EditorState.Editing(false)
    init {
        RenvoriaApplication.getAppComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /**
     * Only an ImageSource.File cover has a locally stored draft file name. Url, UploadedFile or no
     * cover gives null.
     */
    private fun currentImageUrl(): String? {
        val currentCover = getOrCreateDraft().cover
        return if (currentCover is ImageSource.File) currentCover.fileName else null
    }

    /**
     * Only the three save-related states carry the close-after-save flag; every other state yields
     * false. Inside the save job the state is ExecutingSaveJob, so a failure copies that job's
     * flag into ShowingTryAgainLater.
     */
    private fun shouldCloseAfterSave(): Boolean =
        when (val s = state) {
            is EditorState.ShowingSavingDialog -> s.shouldCloseAfterSave
            is EditorState.ExecutingSaveJob -> s.shouldCloseAfterSave
            is EditorState.ShowingTryAgainLater -> s.shouldCloseAfterSave
            else -> false
        }

    /**
     * Called only from onSaveRequested, with the Editing state's unsaved-changes flag. With true,
     * the flow moves to Confirming and shows the unsaved-changes prompt. With false, it leaves the
     * whole flow at once.
     */
    private fun handleSignInResult(result: Boolean) {
        if (result) {
            state = EditorState.Confirming
            navigationEventChannel.value = CreatePlaylistDirections.actionToUnsavedChanges()
        } else {
            navigationEventChannel.value = CreatePlaylistGraphDirections.actionPopUntilPreviousFlow()
        }
    }

    /**
     * Deletes the previously stored draft file unless the new store call returned the same name,
     * so the replaced file is not left behind. The cover keeps the image URL, its metadata and the
     * stored file name. The emit is posted to the main dispatcher, so the selected image may
     * update just after this returns.
     */
    private fun setCoverImage(uploadedDraftUrl: String, renvoriaImage: ImageEditorData) {
        val currentCover = currentImageUrl()

        if (currentCover != uploadedDraftUrl) {
            ImageStore.deleteImage(currentCover)
        }
        val newCoverDraft = ImageSource.File(renvoriaImage.getImageUrl(), ImageMetadata(renvoriaImage), uploadedDraftUrl)
        draftPlaylist = getOrCreateDraft().copy(cover = newCoverDraft)
        viewModelScope.launch(Dispatchers.Main) { selectedImage.emit(newCoverDraft) }
    }

    // uploads a locally drafted cover image and replaces the draft cover with the uploaded one
    private suspend fun saveDraftImage() {
        // Url and UploadedFile covers, or no cover, return here without an upload. Only a File
        // cover needs uploading.
        var playlist = getOrCreateDraft()
        val currentCover = playlist.cover as? ImageSource.File ?: return
        val draftUrl = currentCover.fileName

        val fileForUpload = ImageStore.getMimeType(draftUrl)
        val draftedImageFile = File(ImageStore.getAbsolutePath(draftUrl))
        // A missing MIME type or a missing file on disk aborts the save job. The state becomes
        // ImageNotFound, and onSaveClicked's ImageNotFound branch later clears the cover.
        if (fileForUpload == null || !draftedImageFile.exists()) {
            state = EditorState.ImageNotFound
            uiState.value = ImageLoadState.IMAGE_NOT_FOUND_ERROR
            // Throwing CancellationException ends the save job quietly: the coroutine is treated
            // as cancelled rather than failed, so the remaining save steps and the navigation
            // never run.
            throw CancellationException()
        }

        val body = draftedImageFile.asRequestBody(fileForUpload.toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("f", draftedImageFile.name, body)
        // The file is sent as a multipart form part with the current time in milliseconds as the
        // first argument. A null value from safeCall's result is treated as a failed upload.
        val result = NetworkCaller.safeCall { mediaService.uploadMedia(System.currentTimeMillis(), filePart) }
        val renvoriaMediaModel = result.valueOrNull()

        if (renvoriaMediaModel == null) {
            state = EditorState.ShowingTryAgainLater(shouldCloseAfterSave())
            uiState.value = ImageLoadState.TRY_AGAIN_ERROR
            throw CancellationException()
        } else {
            // The local draft file is deleted only after a successful upload, so a failed attempt
            // can retry with the same file.
            ImageStore.deleteImage(draftUrl)
        }
        // The cover switches to UploadedFile, so a retry of the save skips the upload, since the
        // early return above only passes File covers.
        playlist = playlist.copy(cover = ImageSource.UploadedFile(renvoriaMediaModel.uri, ImageMetadata(renvoriaMediaModel)))
        draftPlaylist = playlist
    }

    private suspend fun saveNewPlaylist() {
        val playlist = getOrCreateDraft()
        // assign a title if none exists
        val newTitle = if (playlist.title.isNotEmpty()) {
            playlist.title
        } else {
            RenvoriaApplication.getAppContext().getString(R.string.create_title)
        }
        // save the playlist
        val result = playlistsRepository.createDraftPlaylist(
            newTitle,
            playlist.kahoots,
            playlist.cover?.imageMetadata
        )

        // A null value means creation failed. The failure is reported to analytics with the error
        // code, if any, and the job is aborted like a failed upload.
        when (val newPlaylist = result.valueOrNull()) {
            null -> {
                analytics.sendSavePlaylistFailEvent(false, getOrCreateDraft(), result.errorOrNull()?.errorCode)
                state = EditorState.ShowingTryAgainLater(shouldCloseAfterSave())
                uiState.value = ImageLoadState.TRY_AGAIN_ERROR
                throw CancellationException()
            }
            else -> {
                // Switching the draft from Draft to Published with the returned id makes every
                // later save in onSaveClicked take the update path instead of creating a second
                // playlist.
                draftPlaylist = getOrCreateDraft().copy(
                    state = PlaylistState.Published(newPlaylist.draftId)
                )
                analytics.sendSavePlaylistEvent(false, getOrCreateDraft())
            }
        }
    }

    private suspend fun updateExistingPlaylist() {
        val playlist = getOrCreateDraft()
        // A Published draft supplies its id; otherwise courseIdOrEmpty is used as returned. Title,
        // items and cover metadata are sent as they are, with no fallback title.
        val result = playlistsRepository.updateDraftPlaylist(
            playlist.state.courseIdOrEmpty,
            playlist.title,
            playlist.kahoots,
            playlist.cover?.imageMetadata
        )
        // The analytics flag is true here and false in saveNewPlaylist; it marks an update as
        // opposed to a first save.
        if (result.isError()) {
            analytics.sendSavePlaylistFailEvent(true, getOrCreateDraft(), result.errorOrNull()?.errorCode)
            state = EditorState.ShowingTryAgainLater(shouldCloseAfterSave())
            uiState.value = ImageLoadState.TRY_AGAIN_ERROR
            throw CancellationException()
        }
        if (result.isSuccess()) {
            analytics.sendSavePlaylistEvent(true, getOrCreateDraft())
        }
    }

    /**
     * Always replaces the draft, including title, cover and Published state. A replaced existing
     * draft is only reported as an error, not refused.
     */
    private fun createEmptyDraft(): PlaylistUiData {
        if (draftPlaylist != null) {
            Logger.reportError("overriding old playlist!")
        }
        val freshDraft = PlaylistUiData("", state = PlaylistState.Draft)
        draftPlaylist = freshDraft
        return freshDraft
    }

    /**
     * After this check the field holds a value. The recovery draft has an empty title and Draft
     * state, so a later save would create a new playlist.
     */
    private fun getOrCreateDraft(): PlaylistUiData {
        if (draftPlaylist == null) {
            Logger.reportError("draft id is null when it's requested")
            draftPlaylist = PlaylistUiData("", state = PlaylistState.Draft)
        }
        return draftPlaylist!!
    }

    private fun setCoverImageFromRenvoria(renvoriaUuid: String) {
        val playlist = getOrCreateDraft()
        // Looks in the draft's documents, not the working list. It must run after
        // updateDraftKahoots has copied the new items into the draft.
        val selectedRenvoria = playlist.kahoots.firstOrNull { it.uuid == renvoriaUuid }
        if (selectedRenvoria == null) {
            Logger.reportError("could not find corresponding renvoria")
            return
        }
        val selectedMetadata = ImageMetadata(selectedRenvoria)
        // A renvoria without an image URL still yields a Remote cover with an empty URL rather than
        // no cover.
        val newCoverDraft = ImageSource.Url(selectedMetadata.imageUrl ?: "", selectedMetadata)
        draftPlaylist = getOrCreateDraft().copy(cover = newCoverDraft)
        viewModelScope.launch { selectedImage.emit(newCoverDraft) }
    }

    /**
     * Reads the draft as it is, with no state check.
     */
    fun getPlaylistTitle(): String = getOrCreateDraft().title

    fun getPlaylistDraft(): PlaylistUiData = getOrCreateDraft()

    /**
     * Retry and first save share this path. It acts only from the saving dialog, the try-again
     * screen or ImageNotFound; a second tap while the job runs is ignored because the state is
     * then ExecutingSaveJob.
     */
    fun onSaveClicked() {
        when (state) {
            is EditorState.ShowingSavingDialog, is EditorState.ShowingTryAgainLater -> {
                uiState.value = ImageLoadState.LOADING
                // Started lazily so the state below is ExecutingSaveJob before the body runs.
                // viewModelScope uses the immediate main dispatcher, so an eager launch from the
                // main thread could start the body before the state was set.
                val saveJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
                    saveDraftImage()
                    // The job runs in order: cover upload, then create or update. Each step aborts
                    // the rest by throwing CancellationException, so navigation happens only if
                    // all steps succeed.
                    if (getOrCreateDraft().state == PlaylistState.Draft) {
                        saveNewPlaylist()
                    } else {
                        updateExistingPlaylist()
                    }

                    // A save that closes the editor pops the whole flow. Otherwise the editor
                    // returns to Editing(false) and opens the summary for the saved draft.
                    if (shouldCloseAfterSave()) {
                        state = EditorState.Saved
                        playlistManager.showLoading()
                        navigationEventChannel.value = CreatePlaylistGraphDirections.actionPopUntilPreviousFlow()
                    } else {
                        state = EditorState.Editing(false)
                        playlistManager.showLoading()
                        navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRootAndGoToPlaylistSummary(
                            navigationGlobalStorage.addItem(getOrCreateDraft()),
                            true,
                            preselectedChildProfileId
                        )
                    }
                }
                // shouldCloseAfterSave is evaluated before the assignment, so it still reads the
                // saving-dialog or try-again state and carries its flag into the job state.
                state = EditorState.ExecutingSaveJob(saveJob, shouldCloseAfterSave())
                saveJob.start()
            }
            // Reached after an image failure: the missing cover is dropped, and the editor returns
            // with unsaved changes so the user can pick another image.
            EditorState.ImageNotFound -> {
                state = EditorState.Editing(true)
                navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRoot()
                draftPlaylist = getOrCreateDraft().copy(cover = null)
                selectedImage.value = null
            }
            else -> {}
        }
    }

    /**
     * A picked image becomes a Url cover, so saveDraftImage never uploads it and only its metadata
     * is saved.
     */
    fun onCoverImageSelected(model: ImageEditorData) {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.Editing(true)
                val newCoverDraft = ImageSource.Url(model.getImageUrl(), ImageMetadata(model))
                draftPlaylist = getOrCreateDraft().copy(cover = newCoverDraft)
                viewModelScope.launch { selectedImage.emit(newCoverDraft) }
            }
            else -> {}
        }
    }

    /**
     * Leaves the editor for the creation bottom sheet without changing the state or discarding the
     * draft.
     */
    fun onCancelClicked() {
        when (state) {
            is EditorState.Editing -> {
                navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRootAndGoToPersonalizedCreationBottomSheet()
            }
            else -> {}
        }
    }

    /**
     * Only Editing reacts. The sign-in result handler receives the unsaved-changes flag, so
     * Editing(true) asks for confirmation and Editing(false) leaves directly.
     */
    fun onSaveRequested() {
        when (val s = state) {
            is EditorState.Editing -> {
                handleSignInResult(s.hasUnsavedChanges)
            }
            else -> {}
        }
    }

    /**
     * Returns from the saving dialog or try-again screen to the editor with the draft marked as
     * changed.
     */
    fun onSignInCompleted() {
        when (state) {
            is EditorState.ShowingSavingDialog, is EditorState.ShowingTryAgainLater -> {
                state = EditorState.Editing(true)
                navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRoot()
            }
            else -> {}
        }
    }

    fun onImageSourceClicked() {
        when (state) {
            is EditorState.Editing -> {
                navigationEventChannel.value = CreatePlaylistDirections.actionToAddImages(
                    null,
                    true,
                    true
                )
            }
            else -> {}
        }
    }

    /**
     * Also reached from saveImageFromDrawable. That method has already set Editing(true), so this
     * Editing check passes. The user is then routed to the save screen, where onSaveClicked's
     * ImageNotFound branch resets the cover.
     */
    fun onImageLoadFailed() {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.ImageNotFound
                navigationEventChannel.value = CreatePlaylistDirections.actionToCreateOrUpdatePlaylist()
                uiState.value = ImageLoadState.IMAGE_NOT_FOUND_ERROR
            }
            else -> {}
        }
    }

    /**
     * Publishes a fresh copy of the working list. This is needed after onRenvoriaMoved, which
     * changes only the working list.
     */
    fun refreshRenvoriaItems() {
        when (state) {
            is EditorState.Editing -> {
                renvoriaItems.value = ArrayList(kahoots)
            }
            else -> {}
        }
    }

    /**
     * ImageStore receives the current draft file name along with the image. A null file name
     * counts as a load failure. The state is marked changed before storing, so onImageLoadFailed
     * still sees Editing.
     */
    fun saveImageFromDrawable(model: ImageEditorData, imageDrawable: Drawable) {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.Editing(true)
                val uploadedDraftUrl = ImageStore.storeImageAndGetFileName(Uri.parse(model.getImageUrl()), currentImageUrl(), imageDrawable)
                if (uploadedDraftUrl != null) {
                    setCoverImage(uploadedDraftUrl, model)
                } else {
                    onImageLoadFailed()
                }
            }
            else -> {}
        }
    }

    /**
     * Changes the working list, publishes a copy and syncs the draft, in that order. This order
     * repeats in every item edit here.
     */
    fun onRenvoriaRemoved(toDelete: DraftEditionRenvoriaViewHolderData) {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.Editing(true)
                kahoots.remove(toDelete)
                renvoriaItems.value = ArrayList(kahoots)
                updateDraftKahoots()
            }
            else -> {}
        }
    }

    /**
     * Only the expanded flag changes: the copy is written back into the working list by the match
     * against oldValue. The state is not marked as changed, since the draft's documents stay the
     * same.
     */
    fun onRenvoriaToggled(oldValue: DraftEditionRenvoriaViewHolderData) {
        when (state) {
            is EditorState.Editing -> {
                val newValue = oldValue.copy(isExpanded = !oldValue.isExpanded)
                kahoots.replaceFirstMatch(newValue) { it == oldValue }
                renvoriaItems.value = ArrayList(kahoots)
                updateDraftKahoots()
            }
            else -> {}
        }
    }

    /**
     * Leaves the checklist screen shown by onDoneClicked for the editor root.
     */
    fun onTitleClicked() {
        if (state == EditorState.Reviewing) {
            state = EditorState.Editing(true)
            navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRoot()
        }
    }

    /**
     * Only acts from the checklist (Reviewing). TITLE also fires eventsFlow after popping to the
     * root, so the screen can return to the title input. KAHOOTS opens the creation bottom sheet
     * instead.
     */
    fun onEditOperationSelected(operation: HomeTab) {
        val s = state
        if (s == EditorState.Reviewing) {
            state = EditorState.Editing(true)
            when (operation) {
                HomeTab.TITLE -> {
                    navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRoot()
                    viewModelScope.launch { eventsFlow.emit(Unit) }
                }
                HomeTab.KAHOOTS -> navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRootAndGoToPersonalizedCreationBottomSheet()
            }
        }
    }

    /**
     * From the checklist this opens the save screen with close-after-save set. A successful save
     * from there pops the whole flow instead of showing the summary.
     */
    fun onAddRenvoriaClicked() {
        val s = state
        if (s == EditorState.Reviewing) {
            state = EditorState.ShowingSavingDialog(true)
            navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRootAndGoToCreateOrUpdatePlaylist()
        }
    }

    /**
     * Clears the cover in both the draft and the emitted image; any stored draft file is left in
     * ImageStore.
     */
    fun onDraftReset() {
        val s = state
        if (s is EditorState.Editing) {
            state = EditorState.Editing(true)
            draftPlaylist = getOrCreateDraft().copy(cover = null)
            selectedImage.value = null
        }
    }

    /**
     * Not signed in: the listener is stored and sign-in is shown, and the editor waits in
     * SignInRequired. Signed in, the result depends on the draft's contents and the
     * unsaved-changes flag.
     */
    fun onDoneClicked() {
        when (val s = state) {
            is EditorState.Editing -> {
                if (!accountManager.isUserLoggedIn()) {
                    state = EditorState.SignInRequired
                    navigationEventChannel.value = CreatePlaylistDirections.actionToSignInOrSignUp(
                        navigationGlobalStorage.addItem(
                            signInListener
                        ),
                        "Create Kids Playlist"
                    )
                    return
                }

                val isTitleSet = getOrCreateDraft().title.isNotEmpty()
                val areKahootsSet = getOrCreateDraft().kahoots.isNotEmpty()
                val isEverythingSet = isTitleSet && areKahootsSet
                val hasUnsavedChanges = s.hasUnsavedChanges
                // Example: an empty title with two items gives the checklist with (true, false). A
                // complete draft with no unsaved changes skips saving and opens the summary
                // directly.
                when {

                    isEverythingSet && hasUnsavedChanges -> {
                        state = EditorState.ShowingSavingDialog(shouldCloseAfterSave = false)
                        navigationEventChannel.value = CreatePlaylistDirections.actionToCreateOrUpdatePlaylist()
                    }
                    !isEverythingSet -> {
                        state = EditorState.Reviewing
                        navigationEventChannel.value = CreatePlaylistDirections.actionToPlaylistChecklist(
                            !isTitleSet,
                            !areKahootsSet
                        )
                    }
                    else -> {
                        navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRootAndGoToPlaylistSummary(
                            navigationGlobalStorage.addItem(
                                getOrCreateDraft()
                            ),
                            true,
                            preselectedChildProfileId
                        )
                    }

                }
            }
            else -> {}
        }
    }

    /**
     * Marks the draft as changed only when the text really differs, so echoing the same title back
     * leaves the flag unchanged.
     */
    fun onTitleChanged(newTitle: String) {
        val playlist = getOrCreateDraft()
        when (state) {
            is EditorState.Editing -> {
                if (playlist.title != newTitle) {
                    state = EditorState.Editing(true)
                    draftPlaylist = playlist.copy(title = newTitle)
                }
            }
            else -> {}
        }
    }

    /**
     * From the unsaved-changes prompt this discards and leaves the whole flow. The state stays
     * Confirming.
     */
    fun onSaveDismissed() {
        if (state == EditorState.Confirming) {
            navigationEventChannel.value = CreatePlaylistGraphDirections.actionPopUntilPreviousFlow()
        }
    }

    /**
     * Closes the prompt and returns to editing. Unlike onSaveDismissed, the draft is kept and
     * still marked as changed.
     */
    fun onSaveDialogDismissed() {
        if (state == EditorState.Confirming) {
            state = EditorState.Editing(true)
            navigationEventChannel.value = PlaylistEditorDirections.actionPopUntilRoot()
        }
    }

    fun onKahootsSelected(kahoots: List<RenvoriaDocument>) {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.Editing(true)
                // The new draft starts empty and earlier items are cleared, so
                // addKahootsToDraft leaves only the chosen kahoots.
                createEmptyDraft()
                this.kahoots.clear()
                addKahootsToDraft(kahoots)
                // random() throws on an empty list, so callers must pass at least one renvoria. The
                // cover is then taken from one of the chosen kahoots.
                val uuid = kahoots.random().uuid
                setCoverImageFromRenvoria(uuid)
            }
            else -> {}
        }
    }

    /**
     * Not gated by state. The working list is appended to, not cleared, so a second call adds the
     * items again on top of the logged error. New items start collapsed, and the cover emitted may
     * be null.
     */
    fun loadInitialPlaylist(initialData: PlaylistUiData) {
        if (draftPlaylist != null) {
            Logger.reportError("setting playlist id second time")
        }
        draftPlaylist = initialData
        kahoots.addAll(initialData.kahoots.map { DraftEditionRenvoriaViewHolderData(it, false) })

        renvoriaItems.value = ArrayList(kahoots)

        viewModelScope.launch {
            selectedImage.emit(initialData.cover)
        }
    }

    fun onRenvoriaMoved(fromPosition: Int, toPosition: Int) {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.Editing(true)
                // Indices must be valid for kahoots or swap throws. renvoriaItems is not updated
                // here, so the shown list keeps the order the UI already moved to until
                // refreshRenvoriaItems.
                Collections.swap(kahoots, fromPosition, toPosition)
                updateDraftKahoots()
            }
            else -> {}
        }
    }

    /**
     * Items added here go to the end of the list; the cover is left as it is, unlike in
     * onKahootsSelected.
     */
    fun onKahootsAdded(kahoots: List<RenvoriaDocument>) {
        when (state) {
            is EditorState.Editing -> {
                state = EditorState.Editing(true)
                // Kahoots already in the list, matched by uuid, are skipped so the same renvoria is
                // not added twice; duplicates inside the incoming list are kept.
                val newKahoots =
                    kahoots.filterNot { newRenvoria -> this.kahoots.any { it.renvoriaDocument.uuid == newRenvoria.uuid } }
                addKahootsToDraft(newKahoots)
            }
            else -> {}
        }
    }

    /**
     * New entries start collapsed. The copy to the StateFlow and the draft sync follow the same
     * order as the other item edits.
     */
    private fun addKahootsToDraft(kahoots: List<RenvoriaDocument>) {
        this.kahoots.addAll(kahoots.map { DraftEditionRenvoriaViewHolderData(it, false) })
        renvoriaItems.value = ArrayList(this.kahoots)
        updateDraftKahoots()
    }

    /**
     * Rebuilds the draft's document list from the working list each time, so the draft always
     * follows its order and contents.
     */
    private fun updateDraftKahoots() {
        val playlist = getOrCreateDraft()
        draftPlaylist = playlist.copy(kahoots = kahoots.map { it.renvoriaDocument })
    }

    /**
     * Emits one parsed details entry per item, in list order, for each list the StateFlow emits.
     */
    class RenvoriaDescriptionsFlow(private val source: StateFlow<List<DraftEditionRenvoriaViewHolderData>>) :
        Flow<List<KidsRenvoriaDetailsComplexityAndSkillsUiData>> {
        override suspend fun collect(collector: FlowCollector<List<KidsRenvoriaDetailsComplexityAndSkillsUiData>>) {
            source.collect { renvoriaList ->
                val descriptions = renvoriaList.map {
                    ComplexityAndSkillsMapper.parseDetails(it.renvoriaDocument.description)
                }
                collector.emit(descriptions)
            }
        }
    }

    /**
     * Emits the item count of each list; an empty list gives 0.
     */
    class RenvoriaCountFlow(private val source: StateFlow<List<DraftEditionRenvoriaViewHolderData>>) :
        Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect { renvoriaList ->
                collector.emit(renvoriaList.size)
            }
        }
    }

    /**
     * Emits at most one complexity icon, for the highest non-null complexity, followed by one icon
     * per skill. Items without a complexity or skill add nothing, and NONE skills are dropped.
     */
    class RenvoriaSkillImagesFlow(private val source: Flow<List<KidsRenvoriaDetailsComplexityAndSkillsUiData>>) :
        Flow<List<IconItem>> {
            override suspend fun collect(collector: FlowCollector<List<IconItem>>) {
                source.collect { complexityAndSkillList ->
                    val complexity = complexityAndSkillList
                        .map { it.complexity }
                        .filterNotNull()
                        .maxOrNull()
                        ?.let { ComplexityAndSkillsMapper.getComplexityIcon(it) }
                        ?.let { IconItem(it) }
                        ?.let { listOf(it) } ?: emptyList()
                    // A skill with no image still gets an icon, built with -1. Example: skills [A,
                    // NONE, null] give one icon, for A.
                    val skills = complexityAndSkillList
                        .map { it.skill }
                        .filterNotNull()
                        .filterNot { it ==  KidsSkill.NONE }
                        .map { IconItem(it.skillImage ?: -1) }
                    collector.emit(complexity + skills)
                }
            }
        }

    /**
     * Joins every item's topics into one list in item order and drops null entries; duplicates
     * across items are kept.
     */
    class RenvoriaSkillsFlow(private val source: Flow<List<KidsRenvoriaDetailsComplexityAndSkillsUiData>>) :
        Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            source.collect { complexityAndSkillList ->
                val skills = mutableListOf<String?>()
                complexityAndSkillList.forEach { data -> skills.addAll(data.topicList)
                }
                collector.emit(skills.filterNotNull())
            }
        }
    }

    /**
     * After clearing, every state-gated handler and the sign-in listener see Cleared and do
     * nothing.
     */
    override fun onCleared() {
        super.onCleared()
        state = EditorState.Cleared
    }
}
