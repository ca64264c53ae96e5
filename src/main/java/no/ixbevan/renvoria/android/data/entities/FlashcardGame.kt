/*
 * Keeps a flashcard game as a DBFlow model, storing the player's answers in one JSON string that
 * is parsed once and cached as a list. Answers are added on a background thread, merged into the
 * cached list under the object's lock, written back into answersJson, and then the caller's
 * callback runs on the main looper. Progress and completion come from the cached answers and from
 * the questions of the attached document. The shared gson must be assigned before any answer is
 * read or written.
 */
package no.ixbevan.renvoria.android.data.entities

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import app.api.replaceOrAdd
import app.crashreporting.CrashReporter
import com.raizlabs.android.dbflow.structure.BaseModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import kotlin.concurrent.thread
import no.ixbevan.renvoria.android.data.FlashcardAnswerType

@Keep
data class FlashcardGame @JvmOverloads constructor(
        var id: Long = 0,
        var renvoriaDocument: Renvoria? = null,
        var startTime: Long = 0,
        var modifiedTime: Long = 0,
        var endTime: Long? = null,
        var answersJson: String = "[]",
        var playerProfileId: String? = null
) : BaseModel() {

    companion object {

        /**
         * It must be assigned before getAnswers or addOrUpdateAnswer runs, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var gson: Gson

        private class AnswerCallbackRunnable(private val callback: (FlashcardAnswer) -> Unit,
                                             private val answer: FlashcardAnswer) : Runnable {
            override fun run() {
                callback(answer)
            }
        }
    }

    /**
     * Stamps the start and modified times with the current clock, leaving endTime null and
     * answersJson as "[]".
     */
    constructor(
        renvoriaDocument: Renvoria,
        playerProfileId: String?
    ) : this(
        id = 0,
        renvoriaDocument = renvoriaDocument,
        startTime = System.currentTimeMillis(),
        modifiedTime = System.currentTimeMillis(),
        playerProfileId = playerProfileId
    )

    @JvmOverloads
    fun addAnswer(questionIndex: Int,
                  answer: FlashcardAnswerType,
                  time: Long,
                  endTime: Long,
                  gotIt: Boolean = true,
                  callback: (FlashcardAnswer) -> Unit = {}) {
        // The callback is posted to the main thread only after the lock is released, so it never
        // runs while the game is locked.
        thread {
            val newAnswer = FlashcardAnswer(questionIndex, answer, time, endTime, gotIt)
            synchronized(this@FlashcardGame) {
                // toMutableList copies the list but not its elements, so the answer found here is
                // the same object held in the cached list.
                val existing = getAnswers().toMutableList()
                        .firstOrNull { it.questionIndex == questionIndex }

                // When no answer exists for the index, new is passed as both arguments of
                // replaceOrAdd.
                addOrUpdateAnswer(existing, newAnswer)
            }
            Handler(Looper.getMainLooper()).post(AnswerCallbackRunnable(callback, newAnswer))
        }
    }

    @Synchronized
    private fun addOrUpdateAnswer(old: FlashcardAnswer?, new: FlashcardAnswer) {
        getAnswers().replaceOrAdd(old ?: new, new)
        // Serializes the cached list again so that the persisted string matches it after each
        // change.
        answersJson = gson.toJson(getAnswers())
    }

    // Answers are parsed lazily from answersJson and cached
    private var deserializedAnswers: MutableList<FlashcardAnswer>? = null
    @Synchronized
    fun getAnswers(): MutableList<FlashcardAnswer> {
        if (deserializedAnswers == null) {
            // TypeToken keeps the generic list type that Gson needs to build FlashcardAnswer
            // elements.
            val listType = object : TypeToken<ArrayList<FlashcardAnswer?>?>() {}.type
            try {
                deserializedAnswers = gson.fromJson<MutableList<FlashcardAnswer>>(
                        answersJson,
                        listType
                )
            } catch (e: JsonSyntaxException) {
                CrashReporter.addBreadcrumb("Answers json: $answersJson")
                CrashReporter.captureException(e)
                // The cache stays null, so this call returns an uncached empty list and the next
                // call parses the reset "[]".
                answersJson = "[]"
            }
        }

        return deserializedAnswers ?: ArrayList()
    }

    @Synchronized
    fun getCorrectAnswers(): List<FlashcardAnswer> {
        return getAnswers().filter {
            it.isGotIt()
        }
    }

    @Synchronized
    fun isGameCompleted(): Boolean {
        // Both conditions must hold. With three questions and answers GOT_IT, GOT_IT and another
        // type, the result is false.
        return if (getAnswers().size == getTotalQuestions()) {
            getAnswers().all { it.answer == FlashcardAnswerType.GOT_IT }
        } else {
            false
        }
    }

    /**
     * For example, 2 correct answers out of 4 questions gives 0.5. With no questions, the float
     * division 0/0 yields NaN.
     */
    fun getProgressInPercentage(): Float = getTotalCorrectAnswers().toFloat() / getTotalQuestions()

    fun getTotalAnswers(): Int {
        return getAnswers().size
    }

    fun getTotalCorrectAnswers(): Int {
        return getCorrectAnswers().size
    }

    fun getTotalQuestions(): Int {
        return getQuestions().size
    }

    fun getQuestions(): List<QuestionEntity> = renvoriaDocument?.playableQuestions ?: emptyList()

    @Synchronized
    fun setPendingSubmissionForQuestion(questionIndex: Int, pendingSubmission: Boolean) {
        val existing = getAnswers().toMutableList()
                .firstOrNull { it.questionIndex == questionIndex }
        existing?.let {
            // Changes the shared answer in place, then writes it back into answersJson. Nothing
            // happens if the index has no answer.
            it.isPendingSubmission = pendingSubmission
            addOrUpdateAnswer(existing, it)
        }

    }
}
