package app.notifications

/**
 * The kind of a notification-centre entry, read from its "type" key; entries the app posts itself
 * are LOCAL_NOTIFICATION.
 */
enum class NotificationType {
    LOCAL_NOTIFICATION,
}
