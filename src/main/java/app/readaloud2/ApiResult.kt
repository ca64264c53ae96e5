/*
 * Models the outcome of an audio-item request as a closed set of cases: a list of items, an empty
 * or idle state, or one of four failures that carry a code and a message. Data, Empty and Idle
 * keep the defaults 0 and "Unknown".
 */
package app.readaloud2

import no.ixbevan.renvoria.android.readaloud.model.AudioItems

sealed class ApiResult(val errorCode: Int = 0, val errorMessage: String = "Unknown") {
    data class Data(val audioItems: List<AudioItems>) : ApiResult()
    object Empty : ApiResult()
    data class RenvoriaIsOutdated(private val code: Int, private val message: String) : ApiResult(code, message)
    data class Unauthorized(private val code: Int, private val message: String) : ApiResult(code, message)
    /**
     * retry is a flag carried with the error, alongside the code and message.
     */
    data class Error(private val code: Int, private val message: String, val retry: Boolean) :
        ApiResult(code, message)
    data class LanguageNotDetected(private val code: Int, private val message: String) : ApiResult(code, message)
    object Idle : ApiResult()
}
