/*
 * Pairs a followed value with a follower value, both non-null strings.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class UserFollowerDto(
    val followed: String,
    val follower: String,
)
