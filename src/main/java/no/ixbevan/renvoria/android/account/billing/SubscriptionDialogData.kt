/*
 * Holds an optional dialog type with an optional error code and message; every field defaults to
 * null.
 */
package no.ixbevan.renvoria.android.account.billing

import no.ixbevan.renvoria.android.common.RenvoriaDialog

data class SubscriptionDialogData(
    val dialogType: RenvoriaDialog.DialogType? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null
)
