/*
 * Holds one parsed server-sent event as its type name and payload text.
 */
package app.sse

data class ServerSentEvent(
    val type: String,
    val data: String
) {
    companion object {}
}
