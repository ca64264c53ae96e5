/*
 * A feed item carrying a help-line link, placed in the STAY_SAFE section by default.
 */
package app.feed

data class SearchSectionStaySafeData(val staySafeHelpLine: String = "https://help.example/safety-support/",
                                     override val type: FeedSection = FeedSection.STAY_SAFE) : HasType
