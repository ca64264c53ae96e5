/*
 * Carries the inputs for one locally created notification-center entry, which the repository turns
 * into a stored notification record.
 */
package no.ixbevan.renvoria.android.notifications.center

import no.ixbevan.renvoria.android.notifications.center.model.NotificationAttributes

/**
 * Only the id, attributes and message must be given; the image fields default to 0 or -1 and the
 * rest to null.
 */
data class LocalNotificationCenterData(
    val notificationId: Int,
    val notificationAttributes: NotificationAttributes,
    val notificationMessage: String,
    val customMessageIdName: String? = null,
    val customMessageArguments: List<String>? = null,
    val imageUrl: String? = null,
    val actionUrl: String? = null,
    val imageBackground: Int = 0,
    val fallbackImage: Int = -1,
    val fallbackImageSeed: Int = -1,
)
