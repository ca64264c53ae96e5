/*
 * Three read-aloud targets, each holding a string equal to its name.
 */
package no.ixbevan.renvoria.android.readaloud.model

import androidx.annotation.Keep

@Keep
enum class ReadAloudType(val value: String) {
    QUESTION("QUESTION"),
    ANSWER("ANSWER"),
    DESCRIPTION("DESCRIPTION");

    companion object
}
