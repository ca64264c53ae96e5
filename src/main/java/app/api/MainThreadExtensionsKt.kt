/*
 * Runs a one-argument function later, asynchronously, through the main thread's Looper queue.
 */
package app.api

import android.os.Handler
import android.os.Looper

internal fun <T> Function1<T, *>.runOnMainThread(value: T) {
    Handler(Looper.getMainLooper()).post { this(value) }
}
