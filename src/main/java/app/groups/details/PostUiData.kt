/*
 * Wraps an optional feed post; EMPTY stands for no post yet.
 */
package app.groups.details

import app.activityfeed3.ActivityFeedPostData

data class PostUiData(
    val activityFeedPostData: ActivityFeedPostData?
) {
    companion object {
        val EMPTY = PostUiData(activityFeedPostData = null)
    }
}
