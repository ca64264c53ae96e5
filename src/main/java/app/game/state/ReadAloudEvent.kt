/*
 * Closed set of read-aloud commands: play, pause, or read aloud a question or an answer picked by
 * index.
 */
package app.game.state

sealed class ReadAloudEvent {
    object Play : ReadAloudEvent()
    object Pause : ReadAloudEvent()
    data class ReadAloudQuestion(val questionIndex: Int) : ReadAloudEvent()
    data class ReadAloudAnswer(val answerIndex: Int) : ReadAloudEvent()

    companion object {
        /**
         * A null event yields false.
         */
        fun isAnswerOrQuestion(event: ReadAloudEvent?): Boolean {
            return event is ReadAloudQuestion || event is ReadAloudAnswer
        }
    }
}
