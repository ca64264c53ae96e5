/*
 * Holds one row's display data: a required string resource, up to two optional drawable icons, and
 * a design that defaults to RowDesign.DEFAULT.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RowData (

    @StringRes
    val stringResId: Int,

    @DrawableRes
    val appIconResId: Int? = null,

    @DrawableRes
    val secondAppIconResId: Int? = null,

    val rowDesign: RowDesign = RowDesign.DEFAULT
)
