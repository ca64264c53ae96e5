/*
 * Holds one emitted snapshot: the feed list plus expanded and empty flags.
 */
package app.activityfeed4

import app.activityfeed3.ActivityFeedEnrichedData

class FeedState(
    private val feedList: List<ActivityFeedEnrichedData>,
    private val expanded: Boolean = false,
    private val empty: Boolean = false
) {
}
