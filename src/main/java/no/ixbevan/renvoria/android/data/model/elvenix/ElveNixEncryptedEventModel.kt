/*
 * Carries one nullable payload string; @Keep keeps the class from being stripped or renamed during
 * code shrinking.
 */
package no.ixbevan.renvoria.android.data.model.elvenix

import androidx.annotation.Keep

@Keep
data class ElveNixEncryptedEventModel(
    val payload: String?
)
