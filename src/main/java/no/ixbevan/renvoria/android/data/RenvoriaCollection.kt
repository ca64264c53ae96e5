package no.ixbevan.renvoria.android.data

import app.action.DocumentActionBuilder
import app.challenge.PositionCallback
import com.google.gson.reflect.TypeToken
import app.crashreporting.CrashReporter
import app.android.isNotBlank
import java.util.Comparator
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.common.ProgressCallback
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentAndFolderPayloadModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel
import no.ixbevan.renvoria.android.restapi.models.ResultPayloadModel
import no.ixbevan.renvoria.android.restapi.models.UserModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RenvoriaCollection {

    class DocumentComparator : Comparator<Any> {
        /**
         * Both arguments must be DocumentEntity, or the cast throws; null modified values sort
         * first, as compareValues orders null before any value.
         */
        override fun compare(documentA: Any, documentB: Any): Int =
            compareValues((documentA as DocumentEntity).modified, (documentB as DocumentEntity).modified)
    }

    class FavoriteUpdateCallback(
        private val collection: RenvoriaCollection,
        private val id: String,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            collection.pendingFavouriteAdditions.remove(id)
            collection.pendingFavourites.remove(id)
            // Pending sets are cleared before the body is checked, so a successful call with an
            // empty body leaves the id neither pending nor persisted as a pending addition.
            if (response.body() as RenvoriaDocumentModel? != null) {
                collection.removePersistedValue("PendingFavoriteAdditions", id)
                // The persisted pending entry is dropped only after the server returns a document,
                // and only then is the favourites list refreshed.
                collection.refreshFavourites()
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            collection.pendingFavouriteAdditions.remove(id)
            // On failure the id is kept in pendingFavourites and persisted under
            // "PendingFavoriteAdditions", so the favourite still shows and can be retried later.
            collection.pendingFavourites.add(id)
            collection.persistPendingValue("PendingFavoriteAdditions", id)
        }
    }

    class CreateFolderCallback(
        private val title: String,
        private val callback: ActionCallback,
    ) : Callback<Any> {

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // Only status 200 counts here; other 2xx codes take the failure path.
            if (response.code() != 200) {
                onFailure(call, Throwable(response.code().toString()))
            } else {
                // The folder is saved locally before listeners hear of it, so they can read it
                // from the repository straight away.
                RenvoriaGameRepository.saveFolderAsync(RenvoriaFolder(response.body() as RenvoriaFolderModel?, title)) {
                    notifyFolderCreated(title, callback, response)
                }
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback.onDone()
        }

        private fun notifyFolderCreated(
            title: String,
            callback: ActionCallback,
            response: Response<Any>,
        ) {
            org.greenrobot.eventbus.EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.CREATE_FOLDER).setTitle(title))
            val folder = response.body() as RenvoriaFolderModel?
            callback.onFailure(folder?.id)
        }
    }

    class ResultCallback(
        private val callback: PositionCallback?,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful()) {
                callback?.onPosition(response.body(), response.code())
            } else {
                // Failures use null with code 0, which cannot be an HTTP status, so listeners can
                // tell them from a real response.
                callback?.onPosition(null, 0)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback?.onPosition(null, 0)
        }
    }

    class DocumentCallback(
        private val collection: RenvoriaCollection,
        private val document: DocumentEntity,
        private val refresh: Boolean,
        private val callback: PositionCallback?,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful()) {
                // Local state is updated before the listener runs, so it sees the refreshed
                // document.
                collection.updateDocument(document, refresh, response.body() as RenvoriaDocumentModel?)
                callback?.onPosition(response.body(), response.code())
            } else {
                callback?.onPosition(null, 0)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback?.onPosition(null, 0)
        }
    }

    class DocumentsLookupCallback(
        private val callback: PositionCallback?,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful()) {
                // The single body is wrapped in a list because the repository saves drafts in
                // batches.
                RenvoriaGameRepository.saveDraftsAsync(listOf(response.body())) { documents ->
                    deliverFirstDocument(callback, response, documents)
                }
            } else {
                callback?.onPosition(null, 0)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback?.onPosition(null, 0)
        }

        private fun deliverFirstDocument(
            callback: PositionCallback?,
            response: Response<Any>,
            documents: List<DocumentEntity>,
        ) {
            // An empty result still passes the HTTP code, with a null document.
            callback?.onPosition(if (documents.isNotEmpty()) documents[0] else null, response.code())
        }
    }

    class CampaignListType : TypeToken<ArrayList<Campaign>>()

    class FavouritesCallback(
        private val collection: RenvoriaCollection,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val user = response.body() as UserModel?
            user?.metadata?.let {
                // A user with metadata but null favourites replaces the set with an empty one; a
                // null user or null metadata leaves the current set untouched.
                collection.pendingFavourites = HashSet(it.favourites ?: emptyList())
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) = Unit
    }

    private suspend fun loadCampaignJob(
        campaign: Campaign,
        force: Boolean,
        currentUserId: String,
    ) {
        try {
            // Branch order sets precedence: a non-blank userId wins even when collection, course,
            // username or list fields are also set.
            when {
                campaign.userId.isNotBlank() -> {
                    fetchVerifiedProfile(campaign, force)
                }
                campaign.collectionID.isNotBlank() || !campaign.courseId.isBlank() -> {
                    loadCollectionCampaign(campaign, currentUserId, force)
                }
                campaign.username.isNotBlank() -> {
                    loadUserCampaign(campaign, currentUserId, force)
                }
                campaign.listName.isNotBlank() -> {
                    loadListCampaign(campaign, currentUserId, force)
                }
                else -> {
                    // A campaign with no usable source still reports success with null data, so
                    // listeners always get one answer per campaign id.
                    campaignCallback?.invoke(ApiResult.Success(Triple(campaign.id, null, null)))
                }
            }
        } catch (e: Exception) {
            // Any exception during loading is reported as the same empty success, so callers need
            // no error path; the exception is only sampled to the crash reporter.
            campaignCallback?.invoke(ApiResult.Success(Triple(campaign.id, null, null)))
            CrashReporter.captureExceptionLowSample(e)
        }
    }

    class ResultPayloadCallback(
        private val collection: RenvoriaCollection,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // A failed or unsuccessful call applies a null page, so the collection handles both
            // the same way.
            collection.applyResultPage(if (response.isSuccessful()) response.body() as ResultPayloadModel? else null)
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            collection.applyResultPage(null)
        }
    }

    class FolderListCallback(
        private val userId: String,
        private val callback: ProgressCallback,
        private val failureCallback: ProgressCallback,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful() && response.body() != null) {
                // Syncing runs before the list is built so stored folders match the server before
                // listeners get the result.
                RenvoriaGameRepository.syncFoldersForUser(userId, (response.body()!! as RenvoriaDocumentAndFolderPayloadModel).folderList, null)
                val folders = ArrayList<RenvoriaFolder>()
                for (model in (response.body()!! as RenvoriaDocumentAndFolderPayloadModel).folderList) {
                    folders.add(RenvoriaFolder(model, userId))
                }
                callback.onSuccess(folders)
            } else {
                // The HTTP code of an unsuccessful response goes to failureCallback; a transport
                // failure reports 0.
                failureCallback.onProgress(response.code())
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback.onProgress(0)
        }
    }

    class DocumentFetchCallback(
        private val callback: ValueCallback2,
        private val gameSource: RenvoriaGame.GameSource,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val document = response.body() as RenvoriaDocumentModel?
            if (document == null) {
                callback.onValue(null)
            } else {
                // The fetch time is recorded after starting the load, and only when a document
                // arrived.
                RenvoriaGameRepository.loadRenvoriaAsync(document, gameSource, callback)
                RenvoriaGameRepository.recordQuizFetchTime(document.quizId)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback.onValue(null)
        }
    }

    private suspend fun loadCampaignCourses(
        campaign: Campaign,
        campaigns: MutableList<Campaign>,
    ) {
        val response = NetworkCaller.safeCall { courseService.fetchCampaignPage(campaign.campaignPageId) }
        // A failed page call yields a null value, which ends in the no-courses branch below.
        val courseInfos = campaignCourses(response.valueOrNull())
        if (courseInfos.isNotEmpty()) {
            campaign.apply {
                courses = courseInfos.toList()
                showContentRow = true
                // Clearing the flag marks the campaign as ready to show its course row.
                processingDownloadedKahoots = false
            }
        } else {
            // No courses on the campaign page: drop the campaign from the list
            campaign.campaignPageId = null
            // The caller's list is changed in place, so it must not be iterated while this runs.
            campaigns.remove(campaign)
        }
    }
}
