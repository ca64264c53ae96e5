/*
 * Wraps a single nullable user id, kept from shrinking by @Keep.
 */
package no.ixbevan.renvoria.android.data.model.user

import androidx.annotation.Keep

@Keep
data class UserIdModel(
    val id: String?,
)
