/*
 * Holds one result entry. Every field has a default, so absent values read as empty text, zero or
 * false instead of null; quizId returns renvoriaId and gameMode is derived from type.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class ResultModel(
    val name: String = "",
    val time: Long = 0L,
    val endTime: Long = 0L,
    val type: String = "",
    val playerCount: Int = 0,
    val ownership: String = "",
    val unread: Boolean = false,
    val userId: String = "",
    val organisationId: String = "",
    val username: String = "",
    val renvoriaId: String = "",
    val reportId: String = "",
    val gameOptions: Int = 0
) {
    var questionCount = 0
        private set
    var quizType: String? = null
        private set

    val quizId: String
        get() = renvoriaId

    val gameMode: GameMode?
        get() {
            return GameMode.fromResultType(type)
        }

    fun isPrivate(): Boolean {
        // Exact, case-sensitive match, so the default empty ownership counts as not private.
        return ownership == "ORGANISATION"
    }
}
