package app.course.viewmodel

/**
 * An event that PurchaseViewModel hands to its listener.
 */
interface PurchaseEvent
