/*
 * Pairs a list of section entries with a nullable cursor string.
 */
package channel

data class RenvoriaChannelSectionStore(
    val cursor: String?,
    val entities: List<RenvoriaChannelSectionUiData>
)
