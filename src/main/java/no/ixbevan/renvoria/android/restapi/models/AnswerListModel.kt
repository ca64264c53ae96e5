/*
 * Answers for one question; its position comes from the JSON key "index".
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
class AnswerListModel(
    @SerializedName("index")
    val questionIndex: Int = 0,
    val answers: List<AnswerModel>? = null
)
