/*
 * Holds an optional video id and thumbnail, both null by default.
 */
package rk

data class CourseVideoDataItem(
    val videoId: String? = null,
    val videoThumbnail: String? = null,
)
