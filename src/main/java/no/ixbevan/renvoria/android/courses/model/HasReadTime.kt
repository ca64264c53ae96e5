/*
 * Exposes a content item's read time in minutes or seconds, or null.
 */
package no.ixbevan.renvoria.android.courses.model

interface HasReadTime {
    val readTime: Int?
}
