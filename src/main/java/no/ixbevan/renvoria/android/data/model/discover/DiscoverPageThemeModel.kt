/*
 * Carries a discover page's look: background color string, primary and secondary button styles,
 * and a dark-theme flag, each of which may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageThemeModel(
    val backgroundColor: String?,
    val primaryButton: DiscoverPageThemeButtonModel?,
    val secondaryButton: DiscoverPageThemeButtonModel?,
    val isDarkTheme: Boolean?
)
