package logging

import timber.log.Timber

/**
 * The app's log: messages and caught exceptions go to Timber at the level their name gives.
 */
object Logger {
    fun log(message: String) = Timber.i(message)

    fun logDebug(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun warn(message: String) = Timber.w(message)

    fun logError(message: String) = Timber.e(message)

    fun reportError(message: String) = Timber.e(message)

    fun logException(throwable: Throwable) = Timber.e(throwable)
}
