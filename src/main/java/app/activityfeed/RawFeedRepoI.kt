package app.activityfeed

/**
 * Source of the raw (not yet enriched) activity feed; FeedServiceRepository serves it from ActivityFeedApi.
 */
interface RawFeedRepoI
