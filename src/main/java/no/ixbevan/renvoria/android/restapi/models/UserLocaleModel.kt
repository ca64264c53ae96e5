/*
 * Wraps one non-null locale string; @Keep protects it from code shrinking.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class UserLocaleModel(
    val locale: String
)
