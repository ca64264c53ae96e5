/*
 * Describes a channel's creator; each field is nullable with no default, so every one must be
 * passed, even as null.
 */
package no.ixbevan.renvoria.android.data.model.channels

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class RenvoriaChannelCreatorModel(
    val id: String?,
    val username: String?,
    val name: String?,
    val avatar: RenvoriaImageMetadataModel?,
    val badges: List<String>?
)
