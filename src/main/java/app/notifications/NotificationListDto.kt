/*
 * Holds one page of notifications and a flag for whether more can be loaded, and compares by
 * value.
 */
package app.notifications

import no.ixbevan.renvoria.android.notifications.center.model.NotificationDto

class NotificationListDto {
    private val notifications: List<NotificationDto>
    private val hasMore: Boolean

    constructor(notifications: List<NotificationDto>, hasMore: Boolean) {
        this.notifications = notifications
        this.hasMore = hasMore
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationListDto) return false
        val dto = other as NotificationListDto
        // Lists are compared first and the flag only when they match; hashCode mixes the same two
        // fields, so equal instances hash alike.
        return if (notifications != dto.notifications) false else hasMore == dto.hasMore
    }

    override fun hashCode(): Int {
        var result: Int = notifications.hashCode()
        result = 31 * result + hasMore.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationDtoList(notifications=$notifications, hasMore=$hasMore)"
    }
}
