/*
 * Holds a single QuestionEntity in a private read-only field.
 */
package app.creator

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class QuestionHolder(private val question: QuestionEntity)
