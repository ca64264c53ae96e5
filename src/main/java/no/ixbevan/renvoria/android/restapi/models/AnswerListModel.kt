package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * The "index" key maps to questionIndex, defaulting to 0.
 */
class AnswerListModel(
    @c_2("index")
    val questionIndex: Int = 0,
    val answers: List<AnswerModel>? = null
)
