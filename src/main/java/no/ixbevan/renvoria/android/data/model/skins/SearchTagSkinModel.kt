/*
 * Holds background and text color strings for search tags in the option, active and disabled
 * states; every field may be null.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class SearchTagSkinModel(
    val optionBackgroundColor: String?,
    val optionTextColor: String?,
    val activeBackgroundColor: String?,
    val activeTextColor: String?,
    val disabledBackgroundColor: String?,
    val disabledTextColor: String?
)
