/*
 * Bundles a string-resource title, plain-text description and drawable-resource image for one
 * dialog item.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Renvoria360ProTestDriveDialogViewHolderItem(
    @StringRes val title: Int,
    val description: String,
    @DrawableRes val image: Int
)
