package app.cymetec.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A quick action offered in the creator's list: its name and icon.
 */
data class QuickAction(
    @StringRes val nameResId: Int,
    @DrawableRes val iconResId: Int,
)
