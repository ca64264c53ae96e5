/*
 * Keeps item ids apart from channel ids and plain strings; inlined at runtime.
 */
package channel

@JvmInline
value class ItemId(val id: String)
