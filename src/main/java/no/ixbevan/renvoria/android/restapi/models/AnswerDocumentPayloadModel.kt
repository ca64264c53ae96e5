package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * Both fields default to null, so callers must handle either being absent.
 */
data class AnswerDocumentPayloadModel(
    @c_2("renvoria")
    var renvoriaDocument: RenvoriaDocumentModel? = null,
    @c_2("answers")
    var renvoriaAnswerDocuments: List<AnswerDocumentModel>? = null
)
