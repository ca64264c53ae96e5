package app.feed.interactions

/**
 * Payload of the groups, tabs and membership events of GroupsSwitchViewModel; nothing reads a
 * member of it yet.
 */
class Slug
