/*
 * Wraps the comment and reaction API in suspend calls that return mapped data, or null or an empty
 * result when the call result holds no value. It also builds paged repositories for comment lists
 * and reacting-user lists. Each pager is registered under its object id and type, so later events
 * can refresh it. A reaction change refreshes the pagers under that key, while login, logout and
 * workspace switches refresh every registered pager. Batch count and reaction lookups match
 * responses to requested ids by list position.
 */
package app.storage2

import javax.inject.Singleton
import app.network.CommentApi
import app.network.result.NetworkCaller
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import app.paging2.SubRepositoryRegistry
import javax.inject.Inject
import mappers.toComment
import mappers.toReactionsInfo
import mappers.toReactionsUser
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.data.model.interactions.AddCommentModel
import no.ixbevan.renvoria.android.data.model.interactions.CommentModel
import no.ixbevan.renvoria.android.data.model.interactions.EditCommentModel
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsQueryModel
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsQueryObjectModel
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionsUserModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reactions3.CommentData
import reactions3.ReactionsInfoData
import reactions3.ReactionsUserData
import retrofit2.HttpException

@Singleton
class InteractionsRepository @Inject constructor(
    private val interactionsService: CommentApi,
    private val accountManager: AccountManager,
    workspaceManager: RenvoriaWorkspaceManager,
) {
    /**
     * Reaction and comment pagers are kept in separate registries so that changeReaction refreshes
     * only reaction lists, keyed by Pair(objectId, objectType).
     */
    private val reactionsSource = SubRepositoryRegistry()
    private val commentsSource = SubRepositoryRegistry()

    init {
        // EventBus registration is required for onLogin and onLogout to be delivered.
        EventBus.getDefault().register(this)
        // observeForever has no lifecycle owner, so this observer stays attached for the lifetime
        // of this singleton.
        workspaceManager.workspaceSwitchLiveData.observeForever { invalidateSources() }
    }

    /**
     * Refreshes every registered pager in both registries whenever the workspace switches.
     */
    private fun invalidateSources() {
        reactionsSource.updateAll(true)
        commentsSource.updateAll(true)
    }

    suspend fun postComment(
        objectId: String,
        objectType: InteractionsObjectType,
        content: String,
    ): CommentData? {
        // The new comment is mapped to CommentData only when the call result holds a value;
        // otherwise the caller gets null.
        val result = NetworkCaller.safeCall { interactionsService.addComment(AddCommentModel(objectId, objectType, content)) }
        return result.valueOrNull()?.let {
            it.toComment()
        }
    }

    fun getCommentsPager(
        objectId: String,
        objectType: InteractionsObjectType,
    ): EntitiesRepository =
        EntitiesRepository(
            20,
            EntityBuffer(),
            NetworkPageLoader(
                { cursor, pageSize ->
                    try {
                        // The object type is sent as its enum name unchanged, whereas the
                        // reactions endpoint below receives it lowercased.
                        interactionsService.getComments(objectType.name, objectId, cursor, pageSize)
                    } catch (e: HttpException) {
                        // A forbidden response yields an empty page instead of an error
                        if (e.code() == 403) {
                            // A null cursor and zero totalHits turn a 403 into an empty list. Any
                            // other HTTP error is rethrown to the loader.
                            PagedEntitiesResponseModel(emptyList<CommentModel>(), cursor = null, totalHits = 0)
                        } else {
                            throw e
                        }
                    }
                },
                { (it as CommentModel).toComment() },
            ),
        ).apply {
            // Each call creates a new pager with page size 20 and registers it, so several pagers
            // can exist for the same object.
            commentsSource.register(Pair(objectId, objectType), this)
        }

    fun getReactionsPager(
        objectId: String,
        objectType: InteractionsObjectType,
        reactionType: ReactionType?,
    ): EntitiesRepository =
        EntitiesRepository(
            20,
            EntityBuffer(),
            NetworkPageLoader(
                { cursor, pageSize ->
                    interactionsService.getReactingUsers(
                        objectType.name.lowercase(),
                        objectId,
                        reactionType?.name,
                        cursor,
                        pageSize,
                    )
                },
                { (it as ReactionsUserModel).toReactionsUser() },
            ),
        ).apply {
            reactionsSource.register(Pair(objectId, objectType), this)
        }

    suspend fun deleteComment(commentId: String): Boolean {
        // Only success or failure reaches the caller. No pager is refreshed here.
        val result = NetworkCaller.safeCall { interactionsService.deleteComment(commentId) }
        return result.isSuccess()
    }

    suspend fun editComment(
        commentId: String,
        text: String,
    ): CommentData? {
        val result = NetworkCaller.safeCall { interactionsService.editComment(EditCommentModel(text), commentId) }
        return result.valueOrNull()?.let {
            it.toComment()
        }
    }

    suspend fun fetchCommentsCounts(objectIds: Map<String, InteractionsObjectType>): Map<String, Int> {
        val queryModel =
            InteractionsQueryModel(
                objects =
                    objectIds.map { InteractionsQueryObjectModel(it.key, it.value) },
            )
        // All objects go in one request, and the response list is expected in the same order as
        // queryModel.objects.
        val result = NetworkCaller.safeCall { interactionsService.getCommentsCount(queryModel) }
        // A call without a value becomes an empty list, so every id is left out of the returned
        // map.
        val commentsCountsResponses = result.valueOrNull().orEmpty()
        return buildMap {
            // Iterating the sent list keeps indexes aligned with the request. For example,
            // requesting ids a and b and getting one response puts only a, with that response's
            // count.
            queryModel.objects.forEachIndexed { index, queryObjectModel ->
                val commentsCountResponse = commentsCountsResponses.getOrNull(index)
                if (commentsCountResponse != null) {
                    put(queryObjectModel.id, commentsCountResponse.count)
                }
            }
        }
    }

    suspend fun fetchReactionsInfo(objectIds: Map<String, InteractionsObjectType>): Map<String, ReactionsInfoData> {
        val queryModel =
            InteractionsQueryModel(
                objects =
                    objectIds.map { InteractionsQueryObjectModel(it.key, it.value) },
            )
        val result =
            NetworkCaller.safeCall { interactionsService.getReactions(accountManager.uuid.orEmpty(), queryModel) }
        val reactionsInfoResponses = result.valueOrNull().orEmpty()
        return buildMap {
            queryModel.objects.forEachIndexed { index, queryObjectModel ->
                reactionsInfoResponses.getOrNull(index)?.let { reactionsInfoResponse ->
                    reactionsInfoResponse.toReactionsInfo()?.let {
                        put(queryObjectModel.id, it)
                    }
                }
            }
        }
    }

    suspend fun changeReaction(
        objectId: String,
        objectType: InteractionsObjectType,
        reactionType: ReactionType,
        set: Boolean,
    ): ReactionsInfoData? {
        return accountManager.uuid.let { userUuid ->
            if (userUuid == null) return null
            val result =
                NetworkCaller.safeCall {
                    objectType.name.lowercase().let { lcObjectType ->
                        val uType = reactionType.name
                        if (set) {
                            // The set flag chooses between adding and removing the reaction, with
                            // the type passed as its enum name.
                            interactionsService.setReaction(lcObjectType, objectId, userUuid, uType)
                        } else {
                            interactionsService.deleteReaction(lcObjectType, objectId, userUuid, uType)
                        }
                    }
                }
            // The refresh runs whether or not the call succeeded, and it only affects reaction
            // pagers registered for this object.
            reactionsSource.update(Pair(objectId, objectType))
            result.valueOrNull()?.let {
                // The updated reaction summary comes from the call result, or null when it holds
                // no value or does not map.
                it.toReactionsInfo()
            }
        }
    }

    /**
     * Delivered on the main thread, and clears the same registries as a workspace switch because
     * the user's view of the data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: DidLoginEvent) {
        reactionsSource.updateAll(true)
        commentsSource.updateAll(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: DidLogoutEvent) {
        reactionsSource.updateAll(true)
        commentsSource.updateAll(true)
    }

    companion object
}
