/*
 * Pairs two QuestionBankModel values, held under the names my and all.
 */
package no.ixbevan.renvoria.android.creator.questionbank

import androidx.annotation.Keep

@Keep
class QuestionBankWrapperModel(var my: QuestionBankModel, var all: QuestionBankModel)
