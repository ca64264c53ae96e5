/*
 * Sends local DocumentEntity drafts to a remote draft service through Retrofit calls, and removes
 * or lists them there. Each public entry point first passes runIfEditAllowed, which may ask the
 * user to sign in, and then runs a private worker. saveDocumentIfPresent decides between updating
 * an existing remote draft and creating a new one. The Callback classes change the passed
 * DocumentEntity in place and persist it through RenvoriaGameRepository. They then run the
 * caller's callback and post a DocumentActionBuilder event on the default EventBus. 412 and 404
 * responses are posted as AndroidDraftState events instead of being reported as errors.
 */
package no.ixbevan.renvoria.android.data

import app.action.DocumentActionBuilder
import android.content.res.Resources
import app.network2.RenvoriaApi
import auth.AccountAuthenticator
import app.campaign.helper.GameCharacterFilterFactory
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.android.unboxOrZero
import app.network.result.NetworkCaller
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftPayloadModel
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no mutable state of its own. Every request reads the account flags from accountManager
 * when it runs, so a permission change takes effect on the next call.
 */
class RenvoriaDraftRepository(
    private val renvoriaService: RenvoriaApi,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val resources: Resources
) {

    fun getRenvoriaService(): RenvoriaApi = renvoriaService

    /**
     * remoteUpdate is passed on here, so saves started through this entry point use the caller's
     * flag further down.
     */
    fun saveDocument(
            document: DocumentEntity?,
            callback: () -> Unit = ::noOpSuccess,
            errorCallback: (Int?, String?) -> Unit = ::ignoreErrorResult,
            remoteUpdate: Boolean = true
    ) = runIfEditAllowed({ saveDocumentIfPresent(document, callback, errorCallback, remoteUpdate) }, { reportDefaultErrorFallback(errorCallback) })

    /**
     * Sync here means deleting the remote draft. When sign-in is denied, noOpFallback runs, so the
     * caller's callback is never invoked.
     */
    fun syncDocument(document: DocumentEntity, callback: () -> Unit) = runIfEditAllowed({
        syncDraftCallback(document, callback)
    }, ::noOpFallback)

    /**
     * Sends an update for document.uuid4 without checking hasValidUuid or isDraftExists.
     * saveDocumentIfPresent makes that check before it routes here.
     */
    fun updateDocumentIfAllowed(
            document: DocumentEntity,
            callback: () -> Unit = ::noOpFallbackUnit,
            errorCallback: (Int?, String?) -> Unit = ::ignoreErrorCode,
            remoteUpdate: Boolean = true

    ) = runIfEditAllowed({ updateDraftRetry(document, callback, errorCallback, remoteUpdate) }, { reportDefaultErrorNoRetry(errorCallback) })

    /**
     * If the gate passes but canSyncRemoteKahoots is false, fetchRemoteDrafts returns silently and
     * neither callback runs.
     */
    fun fetchRemoteDraftList(
            callback: (List<DocumentEntity>) -> Unit = ::ignoreDraftList,
            errorCallback: () -> Unit = ::noOpListFallback
    ) = runIfEditAllowed({ fetchRemoteDraftsRetry(callback, errorCallback) }, errorCallback)

    /**
     * Always takes the create path. When reached from saveDocumentIfPresent, the conflict callback
     * is the no-op one.
     */
    fun saveDocumentWithConflict(
            document: DocumentEntity,
            callback: () -> Unit = ::noOpCallback,
            errorCallback: (Int?, String?) -> Unit = ::ignoreErrorDetails,
            conflictCallback: () -> Unit = ::noOpConflictCallback
    ) = runIfEditAllowed({ retryDocumentSave(document, callback, errorCallback, conflictCallback) }, { reportDefaultError(errorCallback) })

    suspend fun uploadMediaModel(
            uuid: String,
            version: Int,
            mediaModel: MediaModel
    ) =
            if (RenvoriaApplication.isOnline()) {
                // When offline, no request is made and
                // GameCharacterFilterFactory.createDefaultFilter() is returned instead. The return
                // type is whatever Kotlin infers as common to both branches.
                NetworkCaller.safeCall { renvoriaService.updateDraftReadAloudMedia(uuid, version, mediaModel) }
            } else GameCharacterFilterFactory.createDefaultFilter()

    /**
     * This and the other no-op functions below exist to be default arguments for the public entry
     * points. Each ignores its inputs and returns Unit.
     */
    private fun noOpSuccess(): Unit = Unit

    private fun ignoreErrorResult(code: Int?, message: String?): Unit = Unit

    /**
     * Re-enters the save routing directly and skips runIfEditAllowed. remoteUpdate falls back to
     * saveDocumentIfPresent's default of true.
     */
    private fun retryRemoteSave(
            document: DocumentEntity?,
            callback: () -> Unit,
            errorCallback: (Int?, String?) -> Unit
    ) {
        saveDocumentIfPresent(document, callback, errorCallback)
    }

    /**
     * Code 0 is what this class reports when there is no HTTP status: denied gate, offline,
     * transport failure or null document.
     */
    private fun reportDefaultErrorFallback(errorCallback: (Int?, String?) -> Unit) {
        errorCallback.invoke(0, resources.getString(R.string.default_error_message))
    }

    private fun noOpFallback(): Unit = Unit

    /**
     * Example: a young student with canEditKahoots true and canSyncRemoteKahoots false reaches
     * signIn, and any other combination runs onAllowed at once. After a successful sign-in, the
     * create and update workers still recheck canSyncRemoteKahoots.
     */
    private fun runIfEditAllowed(onAllowed: () -> Unit, onDenied: () -> Unit) {
        // Young students who can edit but not sync have to authenticate first
        if (!accountManager.canEditKahoots || accountManager.canSyncRemoteKahoots || !accountManager.isUserYoungStudent()) {
            onAllowed()
            return
        }

        // The sign-in result is discarded; only success or denial matters.
        authenticationManager.signIn({ invokeSuccessCallback(onAllowed, it) }, onDenied)
    }

    private fun invokeSuccessCallback(successCallback: () -> Unit, s: Any?) {
        successCallback()
    }

    private fun syncDraftCallback(document: DocumentEntity, callback: () -> Unit) {
        // No upload happens on sync; the document is only removed remotely.
        deleteRemoteDraft(document, callback)
    }

    /**
     * Works asynchronously: it returns right after enqueueing, and every outcome is delivered
     * through CreateDraftCallback.
     */
    private fun createRemoteDraft(
        document: DocumentEntity,
        callback: () -> Unit,
        errorCallback: (Int?, String?) -> Unit,
        conflictCallback: () -> Unit
    ) {
        // Reports (0, null) before any request, so offline or no-sync accounts never reach the
        // server.
        if (!RenvoriaApplication.isOnline() || !accountManager.canSyncRemoteKahoots) {
            errorCallback(0, null)
            return
        }
        // Fills the creator before RenvoriaDocumentModel is built from document, so the model is
        // built from the filled-in value.
        if (document.creator.isNullOrEmpty()) {
            document.creator = accountManager.uuidOrStubUuid
        }

        val renvoria = RenvoriaDocumentModel(document)
        // When the local UUID is invalid, the uuid is cleared so the server assigns one. The draft
        // model below is built from renvoria.uuid, so it gets the same null.
        if (!document.hasValidUuid()) {
            // Only send the UUID when the document has a valid one
            renvoria.uuid = null
        }

        // Read from the document at request time; updateRemoteDraft passes the same field to
        // updateDraft.
        val renvoriaKey = document.lastEditedText
        // A null account UUID becomes an empty string in the draft's owner field.
        val renvoriaDraft = RenvoriaDraftModel(renvoria.uuid, accountManager.uuidOrStubUuid ?: "", document.folderId, renvoria)

        // The callback keeps a reference to this repository to reach publishDraftEvent,
        // isInvalidRenvoriaError and updateDocumentIfAllowed.
        renvoriaService.createDraft(renvoriaKey, renvoriaDraft).enqueue(
            RenvoriaDraftRepository.CreateDraftCallback(
                document,
                conflictCallback,
                this,
                callback,
                errorCallback
            )
        )
    }

    private fun reportDefaultError(errorCallback: (Int?, String?) -> Unit) {
        errorCallback(0, resources.getString(R.string.default_error_message))
    }

    /**
     * Sorts a create response into success, a 412 conflict, an invalid-ID fallback or a plain
     * error.
     */
    class CreateDraftCallback(
        private val document: DocumentEntity,
        private val conflictCallback: () -> Unit,
        private val repository: RenvoriaDraftRepository,
        private val callback: () -> Unit,
        private val errorCallback: (Int?, String?) -> Unit
    ) : Callback<RenvoriaDraftModel> {

        override fun onResponse(call: Call<RenvoriaDraftModel>?, response: Response<RenvoriaDraftModel>?) {
            if (response?.isSuccessful == true) {
                // Copies the server's model into the document first, then resets the local flags.
                document.setDocumentModel(response?.body()?.renvoria, true)
                document.setPendingRefresh(false)
                // The server's id replaces the local uuid, so a draft sent with a cleared uuid
                // takes the server-assigned one. A missing body sets it to null.
                document.uuid = response?.body()?.id ?: null
                document.setFromCache(true)
                document.isDraftExists = true
                // Defaults to false when the body or its renvoriaExists value is absent.
                document.isInReview = response.body()?.renvoriaExists ?: false

                // The caller's callback and the CREATE_DRAFT event wait until the local save has
                // finished.
                RenvoriaGameRepository.saveRenvoriaAsync(document) {
                    onDraftCreated(callback, document)
                }
            } else if (response?.code() == 412) { // PRECONDITION_FAILED
                // On a conflict, errorCallback is not called. The AndroidDraftState carries false
                // because the code is not 404.
                conflictCallback()
                repository.publishDraftEvent(response.code(), document)
            } else {
                // An OkHttp error body can only be read once, so the string is kept for both the
                // error-code check and errorCallback.
                val errorBody = response?.errorBody()?.string()
                // Server error code 43 marks an invalid renvoria ID. Instead of failing, creation
                // falls back to updating the same document through the edit-permission gate. That
                // fallback may sign the user in again and then call updateDraft.
                if (repository.isInvalidRenvoriaError(errorBody, response?.code().unboxOrZero())) {
                    CrashReporter.captureMessageLowSample("Invalid renvoria ID trying to create remote draft.")
                    // remoteUpdate takes its default of true here, so a successful fallback posts
                    // UPDATE_DRAFT rather than CREATE_DRAFT. The update targets document.uuid4.
                    repository.updateDocumentIfAllowed(document, callback, errorCallback)
                } else {
                    // The code is null only when the response itself is null.
                    errorCallback(response?.code(), errorBody)
                }
            }
        }

        override fun onFailure(call: Call<RenvoriaDraftModel>?, t: Throwable?) {
            // Reported like the offline case, with no code and no message.
            errorCallback(0, null)
        }

        private fun onDraftCreated(callback: () -> Unit, document: DocumentEntity) {
            // The callback runs before the event is posted.
            callback()
            EventBus.getDefault().post(
                DocumentActionBuilder(DocumentActionBuilder.DocumentAction.CREATE_DRAFT)
                    .setDocument(document)
            )
        }
    }

    private fun noOpCallback(): Unit = Unit

    private fun ignoreErrorDetails(code: Int?, message: String?): Unit = Unit

    private fun noOpConflictCallback(): Unit = Unit

    private fun retryDocumentSave(
        document: DocumentEntity,
        callback: () -> Unit,
        errorCallback: (Int?, String?) -> Unit,
        conflictCallback: () -> Unit
    ) {
        // The gate has already passed in saveDocumentWithConflict, so this goes straight to the
        // create worker.
        createRemoteDraft(document, callback, errorCallback, conflictCallback)
    }

    /**
     * Example: a document with a valid UUID and isDraftExists true is updated; a new one with
     * isDraftExists false is created. The update route calls the public updateDocumentIfAllowed,
     * so runIfEditAllowed is evaluated a second time.
     */
    private fun saveDocumentIfPresent(
            document: DocumentEntity?,
            callback: () -> Unit = ::noOpSuccessRetry,
            errorCallback: (Int?, String?) -> Unit = ::ignoreFetchError,
            remoteUpdate: Boolean = true
    ) {
        if (document != null) {
            if (document.hasValidUuid() && document.isDraftExists) {
                updateDocumentIfAllowed(document, callback, errorCallback, remoteUpdate)
            } else {
                saveDocumentWithConflict(document, callback, errorCallback, ::noOpConflictCallback)
            }
        } else {
            // A null document never reaches the network and gets the default error message.
            errorCallback(0, resources.getString(R.string.default_error_message))
        }
    }

    private fun reportDefaultErrorNoRetry(errorCallback: (Int?, String?) -> Unit) {
        errorCallback(0, resources.getString(R.string.default_error_message))
    }

    private fun noOpSuccessRetry(): Unit = Unit

    private fun ignoreFetchError(code: Int?, message: String?): Unit = Unit

    private fun noOpFallbackUnit(): Unit = Unit

    private fun ignoreErrorCode(code: Int?, message: String?): Unit = Unit

    private fun updateDraftRetry(
            document: DocumentEntity,
            callback: () -> Unit,
            errorCallback: (Int?, String?) -> Unit,
            remoteUpdate: Boolean
    ) {
        // Passes remoteUpdate on unchanged so UpdateDraftCallback can decide about the event.
        updateRemoteDraft(document, callback, errorCallback, remoteUpdate)
    }

    /**
     * Unlike create, the UUID is not validated or cleared: uuid4 serves as both the request target
     * and the draft id.
     */
    private fun updateRemoteDraft(
            document: DocumentEntity,
            callback: () -> Unit,
            errorCallback: (Int?, String?) -> Unit,
            remoteUpdate: Boolean
    ) {
        // Same precheck as createRemoteDraft, reporting (0, null).
        if (!RenvoriaApplication.isOnline() || !accountManager.canSyncRemoteKahoots) {
            errorCallback(0, null)
            return
        }
        // Filled before the model is built, as in createRemoteDraft.
        if (document.creator.isNullOrEmpty()) {
            document.creator = accountManager.uuidOrStubUuid
        }

        val renvoria = RenvoriaDocumentModel(document)
        val renvoriaDraft = RenvoriaDraftModel(document.uuid4, accountManager.uuidOrStubUuid ?: "", document.folderId, renvoria)

        renvoriaService.updateDraft(document.lastEditedText, document.uuid4, renvoriaDraft)
                .enqueue(RenvoriaDraftRepository.UpdateDraftCallback(document, this, errorCallback, callback, remoteUpdate))
    }

    private fun ignoreDraftList(list: List<DocumentEntity>): Unit = Unit

    private fun noOpListFallback(): Unit = Unit

    private fun fetchRemoteDraftsRetry(
            callback: (List<DocumentEntity>) -> Unit,
            errorCallback: () -> Unit
    ) {
        fetchRemoteDrafts(callback, errorCallback)
    }

    /**
     * Without sync permission, it returns without calling either callback.
     */
    private fun fetchRemoteDrafts(callback: (List<DocumentEntity>) -> Unit, errorCallback: () -> Unit) {
        if (!accountManager.canSyncRemoteKahoots) return
        renvoriaService.getUserDrafts(accountManager.uuidOrStubUuid, "100").enqueue(object : Callback<RenvoriaDraftPayloadModel> {
            override fun onResponse(call: Call<RenvoriaDraftPayloadModel>?, response: Response<RenvoriaDraftPayloadModel>?) {
                if (response?.isSuccessful == true) {
                    val draftPayloadModel = response.body()
                    // A null body is treated as an empty list, which is still saved and passed to
                    // callback.
                    val drafts = draftPayloadModel?.entities ?: emptyList()
                    // Only drafts owned by the current account are saved. The saved result is cast
                    // to List<DocumentEntity> before being handed to callback.
                    RenvoriaGameRepository.saveRenvoriaDraft(filterOwnDrafts(drafts)) { callback.invoke(it as List<DocumentEntity>) }
                } else {
                    // Non-2xx responses and transport failures both call errorCallback with no
                    // details.
                    errorCallback()
                }
            }

            override fun onFailure(call: Call<RenvoriaDraftPayloadModel>?, t: Throwable?) {
                errorCallback()
            }
        })
    }

    private fun deleteRemoteDraft(document: DocumentEntity, callback: () -> Unit) {
        // A document without a valid UUID has no remote draft, so callback runs at once and no
        // DELETE_DRAFT event is posted.
        if (!document.hasValidUuid()) {
            callback()
            return
        }

        renvoriaService.deleteDraft(document.uuid4).enqueue(DeleteDraftCallback(callback, document))
    }

    /**
     * Differs from CreateDraftCallback: the uuid and isInReview are left untouched, 404 is treated
     * like 412, and there is no conflict callback.
     */
    class UpdateDraftCallback(
            private val document: DocumentEntity,
            private val repository: RenvoriaDraftRepository,
            private val errorCallback: (Int?, String?) -> Unit,
            private val callback: () -> Unit,
            private val remoteUpdate: Boolean
    ) : Callback<RenvoriaDraftModel> {

        override fun onResponse(call: Call<RenvoriaDraftModel>?, response: Response<RenvoriaDraftModel>?) {
            if (response?.isSuccessful == true) {
                document.setDocumentModel(response?.body()?.renvoria, true)
                document.setPendingRefresh(false)
                document.setFromCache(true)
                document.isDraftExists = true

                RenvoriaGameRepository.saveRenvoriaAsync(document) {
                    onDraftUpdated(callback, remoteUpdate, document)
                }
            } else if (response?.code() == 412 || response?.code() == 404) {  // PRECONDITION_FAILED or NOT_FOUND
                // Neither callback nor errorCallback runs here; the caller only learns of the
                // outcome through the posted AndroidDraftState.
                repository.publishDraftEvent(response.code(), document)
            } else {
                // The code and body are passed through as received from the response.
                errorCallback(response?.code(), response?.errorBody()?.string())
            }
        }

        override fun onFailure(call: Call<RenvoriaDraftModel>?, t: Throwable?) {
            errorCallback(0, null)
        }

        /**
         * Example: saveDocument(doc, remoteUpdate = false) on an existing draft saves locally and
         * runs callback, but posts no UPDATE_DRAFT event.
         */
        private fun onDraftUpdated(callback: () -> Unit, remoteUpdate: Boolean, document: DocumentEntity) {
            callback()
            if (remoteUpdate) {
                EventBus.getDefault().post(
                    DocumentActionBuilder(DocumentActionBuilder.DocumentAction.UPDATE_DRAFT)
                        .setDocument(document)
                )
            }
        }
    }

    /**
     * onResponse runs for every HTTP status, including 4xx and 5xx, so DELETE_DRAFT is posted
     * whenever the server answers.
     */
    class DeleteDraftCallback(private val callback: () -> Unit, private val document: DocumentEntity) : Callback<Void> {

        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
            callback()
            EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.DELETE_DRAFT)
                    .setDocument(document)
            )
        }

        override fun onFailure(call: Call<Void>?, t: Throwable?) {
            // On a transport failure, only the callback runs and no event is posted.
            callback()
        }
    }

    private fun publishDraftEvent(code: Int, document: DocumentEntity) {
        // The second argument is true only for 404; a 412 gives false.
        EventBus.getDefault().post(AndroidDraftState(document, code == 404))
    }

    private fun isInvalidRenvoriaError(errorBody: String?, responseCode: Int): Boolean {
        // The HTTP code is passed to the parser alongside the body. A null parse result makes the
        // check false.
        val body = RenvoriaErrorBody.fromJson(errorBody, responseCode)
        return body?.errorCode == 43
    }

    /**
     * A draft is kept only when its renvoria creator equals the current account UUID. A null list
     * gives an empty result.
     */
    private fun filterOwnDrafts(drafts: List<RenvoriaDraftModel>?): List<RenvoriaDraftModel> {
        val ownDrafts = ArrayList<RenvoriaDraftModel>()

        if (drafts != null) {
            for (draft in drafts) {
                // Example: with account UUID A and creators A, B, A, the first and third drafts
                // are kept. If uuidOrStubUuid is null, only drafts whose creator is also null
                // match.
                if (accountManager.uuidOrStubUuid == draft.renvoria.creator) {
                    ownDrafts.add(draft)
                }
            }
        }
        return ownDrafts
    }

    companion object
}
