package channel

/**
 * A channel's counts; a count the server leaves out is 0.
 */
data class ChannelCounters(
    val numberOfKahoots: Int
)
