/*
 * Holds a question, an optional card and a string id; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package no.ixbevan.renvoria.android.creator.questionbank

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel
import no.ixbevan.renvoria.android.restapi.models.QuestionModel

@Keep
class QuestionWrapperModel(var question: QuestionModel, var card: RenvoriaCardModel?, var id: String)
