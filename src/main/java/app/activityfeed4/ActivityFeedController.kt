/*
 * Keeps an in-memory list of enriched feed items and publishes it through a state flow when an
 * interaction changes one of them. Comment, reaction and lookup calls go to the injected
 * repositories. Their results then patch the matching item by id through updateItem, which emits a
 * new FeedState only when a replacement happened. The init block registers with the default
 * EventBus, so submitted challenge answers can update a challenge attachment. hasMore and
 * isFetching are plain fields shared by all methods.
 */
package app.activityfeed4

import activityfeed.toViewHolderData
import api.RemoteLookup
import app.activityfeed.AccountAndCollectionService
import app.activityfeed.FeedRepo
import app.activityfeed3.ActivityFeedAttachment
import app.activityfeed3.ActivityFeedEnrichedData
import app.activityfeed3.ActivityFeedPostData
import app.api.replaceFirstMatch
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.storage2.InteractionsRepository
import game.state.AnswerSubmittedEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedModel
import reactions3.ReactionsInfoData

@Singleton
class ActivityFeedController @Inject constructor(
    private val repos: FeedRepo,
    private val courseRepo: RemoteLookup,
    private val accountManager: AccountManager,
    private val enrichRepo: AccountAndCollectionService,
    private val interactionsRepository: InteractionsRepository
) : InteractionRepository {
    /**
     * This list is changed in place, and the same instance goes into every FeedState, so holders
     * of an older state also see later edits.
     */
    private val feedItems = mutableListOf<ActivityFeedEnrichedData>()
    private val _feedOrder = MutableStateFlow(FeedState(feedItems))
    private val feedState: StateFlow<FeedState> = _feedOrder.asStateFlow()
    private var hasMore = false
    private var isFetching = false
    private var cursor = ""
    private var lastItemId = ""

    init {
        EventBus.getDefault().register(this)
    }

    override suspend fun fetchReactions(accountId: String, courseId: String): Boolean {
        // A call made while another is still running returns false without doing a lookup.
        if (isFetching) return false
        isFetching = true
        val result = courseRepo.lookup(accountId, courseId)
        val success = result.isSuccess()
        if (!success) {
            isFetching = false
            return false
        }
        // The item is matched by objectId against accountId. If none is found, every RawFeedModel
        // field is null, so refreshItem returns early on the null activityId.
        val item = feedItems.find { it.objectId == accountId }
        val raw = RawFeedModel(
            item?.id,
            item?.type,
            item?.activityId,
            item?.groupId
        )
        refreshItem(raw)
        isFetching = false
        // The second flag is the negation of hasMore and the third is true for an empty list. For
        // example, hasMore false with three items gives FeedState(items, true, false).
        _feedOrder.value = FeedState(feedItems, !hasMore, feedItems.isEmpty())
        return true
    }

    override suspend fun addComment(
        assignmentId: String,
        itemId: String,
        commentId: String
    ): Boolean {
        val result = interactionsRepository.postComment(assignmentId, InteractionsObjectType.ACTIVITY_FEED_ITEM, itemId)
        val item = feedItems.find { it.activityId == assignmentId }
        // The count goes up only when the post returned non-null and an item with that activityId
        // exists. Otherwise the result is false, even if the post succeeded.
        if (item != null && result != null) {
            val newCommentsCount = item.commentsCount + 1
            updateItem(item.copy(commentsCount = newCommentsCount))
            return true
        } else {
            return false
        }
    }

    override suspend fun updateComment(
        accountId: String,
        itemId: String,
        text: String
    ): ActivityFeedPostData? {
        // Gives the post of the first enriched result, or null on failure, on an empty result, or
        // when conversion yields null. feedItems is not touched.
        val result = enrichRepo.loadEnrichedActivityFeed(accountId, itemId, text).valueOrNull()
        val data = result?.firstOrNull()?.let { it.toViewHolderData(accountManager)?.post }
        return data
    }

    override suspend fun deleteComment(
        assignmentId: String,
        courseId: String,
        commentId: String
    ): Boolean {
        val result = interactionsRepository.deleteComment(courseId)
        val item = feedItems.find { it.activityId == assignmentId }
        if (item != null && result) {
            // There is no lower bound, so a count of 0 becomes -1.
            val newCommentsCount = item.commentsCount - 1
            updateItem(item.copy(commentsCount = newCommentsCount))
            return true
        } else {
            return false
        }
    }

    override suspend fun setReaction(
        post: ActivityFeedPostData,
        type: ReactionType,
        add: Boolean
    ): Boolean {
        // Only an item whose reaction state would actually change is updated
        val item = feedItems.find {
            // For example, with add true and type already among userReactions nothing matches, so
            // the method returns true without a request.
            it.activityId == post.id &&
                it.reactionsInfo.userReactions.contains(type) != add
        }
        if (item == null) return true
        // Show the change right away, then take the server's reactions (or restore the old ones)
        val update = ReactionsInfoData.withReactionToggled(item.reactionsInfo, type, add)
        updateItem(item.copy(reactionsInfo = update))
        val result = interactionsRepository.changeReaction(
            item.activityId,
            InteractionsObjectType.ACTIVITY_FEED_ITEM,
            type,
            add
        )
        // item is the snapshot taken before the toggle, so a null server result puts the original
        // reactions back.
        updateItem(item.copy(reactionsInfo = result ?: item.reactionsInfo))
        return result != null
    }

    private fun updateItem(data: ActivityFeedEnrichedData) {
        // A result of -1 means no id matched. In that case no new state is emitted.
        if (feedItems.replaceFirstMatch(data) { it.id == data.id } != -1) {
            _feedOrder.value = FeedState(feedItems, !hasMore, feedItems.isEmpty())
        }
    }

    private suspend fun refreshItem(rawData: RawFeedModel) {
        val activityId = rawData.activityId
        if (activityId == null || activityId.isBlank()) return
        val result = enrichRepo.loadActivityFeed(listOf(rawData)).valueOrNull()
        if (result != null && result.isNotEmpty()) {
            val item = result.find { it.id == rawData.activityId }
            if (item != null) {
                // The replacement here emits no state. fetchReactions emits after calling this.
                feedItems.replaceFirstMatch(item) { it.id == rawData.activityId }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: AnswerSubmittedEvent) {
        val game = event.game
        // Events without a game, or for a game that is not a challenge, are ignored.
        if (game == null || !game.isChallenge) return
        val item = feedItems.find {
            it.attachment is ActivityFeedAttachment.ChallengeAttachment &&
                it.attachment.challenge.id == event.game.challengeId
        }
        if (item != null) {
            val attachment = item.attachment as ActivityFeedAttachment.ChallengeAttachment
            val challenge = attachment.challenge
            val result = event.owner
            // The count is the size of the owner's answers, or 0 when the owner or its answers are
            // null.
            val answerCount = result?.answers?.size ?: 0
            val copy = challenge.copy(processedItemsCount = answerCount)
            updateItem(item.copy(attachment = ActivityFeedAttachment.ChallengeAttachment(copy)))
        }
    }

    companion object
}
