/*
 * Turns a streamed response body into a cold flow of server-sent events, reading lines on the IO
 * dispatcher. Lines build up an event type and data in local state, and a blank line emits the
 * pending event and resets that state.
 */
package app.sse

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.InputStreamReader

object ServerSentEventParser {
    fun parse(responseBody: ResponseBody): Flow<ServerSentEvent> = flow {
            val bufferedReader = BufferedReader(InputStreamReader(responseBody.byteStream(), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            val currentEventData = StringBuilder()
            var currentEventType = ""

            bufferedReader.use { reader ->
                while (currentCoroutineContext().isActive) {
                    // A null line means the stream has ended and finishes the flow; cancellation
                    // is checked only between reads, and the reader is closed either way.
                    val line = reader.readLine() ?: break

                    // Lines of any other form, such as id: or comment lines, are ignored.
                    when {
                        line.isEmpty() -> {
                            // End of an event
                            if (currentEventData.isNotEmpty()) {
                                // An event with data but no event line gets the type message, so a
                                // lone data: hi followed by a blank line yields (message, hi).
                                if (currentEventType.isEmpty()) {
                                    currentEventType = "message"
                                }
                                // Every data line adds a trailing newline, so only the last one is
                                // removed; data: a then data: b gives a and b on two lines.
                                emit(ServerSentEvent(type = currentEventType, data = currentEventData.toString().removeSuffix("\n")))
                            }
                            // A blank line with no data still clears any pending type, so an event
                            // line alone emits nothing.
                            currentEventData.clear()
                            currentEventType = ""
                        }
                        line.startsWith("event:") -> {
                            // Event type
                            currentEventType = line.removePrefix("event:").trim()
                        }
                        line.startsWith("data:") -> {
                            // Event data
                            currentEventData.append(line.removePrefix("data:").trim()).append("\n")
                        }
                    }
                }
            }
    }.flowOn(Dispatchers.IO)
}
