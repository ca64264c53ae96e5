/*
 * Holds a receipt result's message, code and error identifiers, with err_code mapped to errorCode.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
class ReceiptResultModel(
    val message: String? = null,
    val code: Int = 0,
    val errid: String? = null,
    @SerializedName("err_code")
    val errorCode: String? = null
)
