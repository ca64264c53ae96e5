package app.activityfeed

/**
 * The activity feed as the app reads it: raw items enriched with their content (FeedRepositoryImpl).
 */
interface FeedRepo
