/*
 * One page of channel sections with a cursor, hit count and timestamp.
 */
package channel

data class RenvoriaChannelSectionData(
    val entities: List<RenvoriaChannelSectionEntityData?>,
    val cursor: String?,
    val totalHits: Int,
    val pageTimestamp: Long
)
