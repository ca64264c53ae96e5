package network

/**
 * How long a player took to answer, in milliseconds.
 */
@JvmInline
value class ReactionTime(val value: Int)
