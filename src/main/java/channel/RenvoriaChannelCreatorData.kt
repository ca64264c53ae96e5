package channel

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Badges may be null, or contain null entries.
 */
data class RenvoriaChannelCreatorData(
    val id: String,
    val username: String,
    val name: String,
    val avatar: RenvoriaImageMetadataModel?,
    val badges: List<String?>?,
) {
    // Falls back to the username when no name is set
    fun getDisplayName() = if (name.isBlank()) username else name

}
