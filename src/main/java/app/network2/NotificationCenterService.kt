package app.network2

/**
 * The notification-service API (NetworkModule.createNotificationService). No caller sends a
 * request through it yet, so it declares no endpoint.
 */
interface NotificationCenterService
