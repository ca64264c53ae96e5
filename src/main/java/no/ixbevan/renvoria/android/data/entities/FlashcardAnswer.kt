/*
 * Records one flashcard response: which question it answers, the answer type, start and end
 * timestamps, and a mutable flag for whether it still awaits submission. Equality, hashing and the
 * text form all cover these five fields.
 */
package no.ixbevan.renvoria.android.data.entities

import no.ixbevan.renvoria.android.data.FlashcardAnswerType

class FlashcardAnswer(val questionIndex: Int, val answer: FlashcardAnswerType, val initialTime: Long, val endTime: Long, var isPendingSubmission: Boolean) {

    fun isGotIt(): Boolean {
        return answer == FlashcardAnswerType.GOT_IT
    }

    /**
     * Two answers are equal only when all five fields match, so changing isPendingSubmission makes
     * an answer unequal to an otherwise identical copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashcardAnswer) return false
        if (questionIndex != other.questionIndex) return false
        if (answer != other.answer) return false
        if (initialTime != other.initialTime) return false
        if (endTime != other.endTime) return false
        return isPendingSubmission == other.isPendingSubmission
    }

    override fun hashCode(): Int {
        // Starts from questionIndex and folds in each further field with the multiplier 31, in the
        // same order that equals compares them.
        var result = questionIndex
        result = 31 * result + answer.hashCode()
        result = 31 * result + initialTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + isPendingSubmission.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlashcardAnswer(questionIndex=$questionIndex, answer=$answer, initialTime=$initialTime, endTime=$endTime, isPendingSubmission=$isPendingSubmission)"
    }
}
