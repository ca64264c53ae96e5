/*
 * Wraps one feed post as a home card item and passes the post's id to HomeCardItem as the item's
 * id.
 */
package activityfeed

import app.activityfeed3.ActivityFeedPostData
import app.home.HomeCardItem

data class ActivityFeedViewHolderData(
    val post: ActivityFeedPostData
) : HomeCardItem(post.id)
