/*
 * Theme for a discover section: an optional background colour string and a dark-theme flag.
 */
package discover.model

data class DiscoverPageThemeData(val backgroundColor: String?, val isDarkTheme: Boolean)
