/*
 * Keeps channel ids apart from other strings at compile time; inlined to String at runtime.
 */
package channel

@JvmInline
value class ChannelId(val id: String)
