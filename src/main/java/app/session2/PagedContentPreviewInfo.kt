/*
 * Holds one page of preview items together with an optional total count.
 */
package app.session2

data class PagedContentPreviewInfo<T : Any?>(
    val items : List<T>,
    val totalCount: Int?
)
