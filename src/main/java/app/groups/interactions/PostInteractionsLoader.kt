package app.groups.interactions

import app.activityfeed3.ActivityFeedPostData
import app.network.GroupPostApi
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.storage2.InteractionsRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.model.groups.GroupPostModel
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.createGroupPost
import reactions3.ReactionsInfoData

/**
 * Loads a single post plus its interaction counts (reactions + comment count).
 */
class PostInteractionsLoader @Inject internal constructor(
    private val interactionsRepository: InteractionsRepository,
    private val postsService: GroupPostApi,
    private val accountManager: AccountManager,
) {
    /**
     * Fetches a single post plus its full interaction counts and returns the ready-to-render model.
     *
     * @return the post, or `null` if no post came back from the network.
     */
    suspend fun loadPostInteractions(postId: String, groupId: String): ActivityFeedPostData? {
        // A failed call is kept as a result and becomes null at the valueOrNull step, so failures
        // do not throw here.
        val postResult = NetworkCaller.safeCall {
            postsService.getGroupPosts(postId, accountManager.uuid.orEmpty())
        }
        // One request keyed by post id, reused so reactions and comment counts cover the same
        // object.
        val interactionRequests = mapOf((postId to InteractionsObjectType.POST))
        // Interactions are fetched before the post result is checked, so these calls run even when
        // the post is missing.
        val allReactions = interactionsRepository.fetchReactionsInfo(interactionRequests)
        val comments = interactionsRepository.fetchCommentsCounts(interactionRequests)
        val post = postResult.valueOrNull<GroupPostModel>() ?: return null
        // No reactions entry falls back to empty reactions, and line 107 gives zero comments.
        val reactions = allReactions[postId] ?: ReactionsInfoData(emptyMap(), emptySet())
        val commentsCount = comments[postId] ?: 0
        return post.createGroupPost(reactions, accountManager, commentsCount, groupId)
    }
}
