package app.feed.interactions

/**
 * Payload of GroupsSwitchViewModel's error event; nothing reads a member of it yet.
 */
class ErrorOptions
