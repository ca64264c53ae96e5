/*
 * Pairs a list of channel entities with a nullable cursor string.
 */
package channel

data class RenvoriaChannelStore(
    val cursor: String?,
    val entities: List<RenvoriaChannelEntity>
)
