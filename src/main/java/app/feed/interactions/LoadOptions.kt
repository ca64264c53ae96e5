package app.feed.interactions

/**
 * Payload of GroupsSwitchViewModel's loading event; nothing reads a member of it yet.
 */
class LoadOptions
