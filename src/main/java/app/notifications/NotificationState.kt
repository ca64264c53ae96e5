package app.notifications

/**
 * The state of a notification-centre entry, read from its "state" key; entries the app posts
 * itself start as NEW.
 */
enum class NotificationState {
    NEW,
}
