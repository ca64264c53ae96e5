/*
 * Wraps one name string, which unlike the locale model may be null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class UserNameModel(
    val name: String?
)
