/*
 * Drawable and string resource ids for an explanation view, plus two layout flags that default to
 * off.
 */
package app.creator

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ExplanationViewData(
    @DrawableRes val explanationDrawableId: Int,
    @StringRes val explanationStringId: Int,
    val removeExtraLineSpacing: Boolean = false,
    val smallTextTopMargin: Boolean = false,
)
