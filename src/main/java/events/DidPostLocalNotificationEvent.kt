package events

import no.ixbevan.renvoria.android.notifications.center.LocalNotificationCenterData

/**
 * Posted on the event bus when a local notification has been handed to the system.
 */
class DidPostLocalNotificationEvent(val localNotificationData: LocalNotificationCenterData)
