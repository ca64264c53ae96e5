/*
 * Holds the image and the title and description text resource ids for one benefit.
 */
package no.ixbevan.renvoria.android.account.billing.kids.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Benefit(@DrawableRes val imageResId: Int, @StringRes val titleResId: Int,
                   @StringRes val descriptionResId: Int)
