/*
 * Sends a restore-purchase failure to exactly one of two callbacks: a restore dialog, or a failure
 * message built from string resources and the given codes.
 */
package no.ixbevan.renvoria.android.profile

import android.content.res.Resources

import com.renvoria.kids.R

import app.android.format2

object RestorePurchaseErrorHelper {

    fun showRestoreError(
            responseCode: Int,
            errorData: String?,
            errorCode: String?,
            resources: Resources,
            showRestorePurchaseDialog: () -> Unit,
            showRestoringPurchaseFailed: (String?) -> Unit
    ) {
        // The first matching branch wins. For example, responseCode 0 with non-blank errorData
        // gets the message with code and id, not the no-internet text. A blank errorCode or
        // errorData counts as absent.
        when {
            !errorCode.isNullOrBlank() && errorCode == "10001" -> {
                showRestorePurchaseDialog()
            }
            !errorData.isNullOrBlank() -> {
                val errorMessage = resources.getString(R.string.error_code_with_id)
                        .format2(responseCode.toString(), errorData) + "\n" + resources.getString(R.string.verify_purchase_failed_with_id)
                showRestoringPurchaseFailed(errorMessage)
            }
            responseCode == 0 -> {
                val message = resources.getString(R.string.no_internet_connection)
                showRestoringPurchaseFailed(message)
            }
            else -> {
                val errorMessage = resources.getString(R.string.error_code).format2(responseCode.toString()) + "\n" + resources.getString(R.string.verify_purchase_failed)
                showRestoringPurchaseFailed(errorMessage)
            }
        }
    }
}
