/*
 * Holds a list of question entries and a nullable integer cursor, kept from code shrinking.
 */
package no.ixbevan.renvoria.android.creator.questionbank

import androidx.annotation.Keep

@Keep
class QuestionBankModel(
        var entities: List<QuestionWrapperModel>,
        var cursor: Int?)
