/*
 * Holds the nullable sub claim read from a JWT body.
 */
package no.ixbevan.renvoria.android.authentication

import androidx.annotation.Keep

@Keep
data class JwtTokenBody(
    val sub: String?
)
