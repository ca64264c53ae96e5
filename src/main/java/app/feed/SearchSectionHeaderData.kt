/*
 * A header feed item whose only content is its HEADER_CONTENT section type.
 */
package app.feed

data class SearchSectionHeaderData(override val type: FeedSection = FeedSection.HEADER_CONTENT) : HasType
