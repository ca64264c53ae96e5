/*
 * Models a live sharing connection as connected, connecting, or not connected with optional error
 * and not-installed details.
 */
package meet.livesharing

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Connecting : ConnectionState()
    data class NotConnected(val error: String? = null, val notInstalled: Boolean? = null) : ConnectionState()

    val isConnected get() = this is Connected
    val isEstablished get() = this is Connecting || this is Connected
}
