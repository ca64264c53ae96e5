/*
 * Holds a list of questions, empty by default and kept from shrinking.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class QuestionWrapperModel(
    var entities: List<QuestionModel> = emptyList()
)
