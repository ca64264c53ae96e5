/*
 * Holds one optional text value, kept by Keep through code shrinking.
 */
package no.ixbevan.renvoria.android.readaloud.model

import androidx.annotation.Keep

@Keep
data class LanguageInputBody(
    val text: String?
)
