package app.groups.details

import app.activityfeed3.ActivityFeedPostData

/**
 * What the interactions screen shows above the comments: the post, or null while it is not
 * loaded yet.
 */
data class InteractionsContent(
    val post: ActivityFeedPostData?
) {
    fun withPost(post: ActivityFeedPostData?): InteractionsContent = copy(post = post)

    companion object {
        fun empty(): InteractionsContent = InteractionsContent(post = null)
    }
}
