/*
 * Wraps a non-null list of PlayerIdDto entries under the field entities.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep

@Keep
data class PlayerIdListDto(
    var entities: List<PlayerIdDto>
)
