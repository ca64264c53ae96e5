/*
 * Wraps an optional ReceiptResultModel, null by default, under result.
 */
package no.ixbevan.renvoria.android.restapi.models

class PurchaseVerificationErrorModel(
    val result: ReceiptResultModel? = null
)
