/*
 * Pairs a themed button's color with its variant; either may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageThemeButtonModel(
    val color: DiscoverPageButtonColor?,
    val variant: DiscoverPageButtonType?
)
