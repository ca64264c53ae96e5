/*
 * Payload that pairs a document under JSON key "renvoria" with answer documents under "answers";
 * either may be null.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class AnswerDocumentPayloadModel(
    @SerializedName("renvoria")
    var renvoriaDocument: RenvoriaDocumentModel? = null,
    @SerializedName("answers")
    var renvoriaAnswerDocuments: List<AnswerDocumentModel>? = null
)
