/*
 * One page of channels with a cursor, total hit count and timestamp.
 */
package channel

data class RenvoriaChannelData(
    val entities: List<RenvoriaChannelEntity?>,
    val cursor: String?,
    val totalHits: Int,
    val pageTimestamp: Long
)
