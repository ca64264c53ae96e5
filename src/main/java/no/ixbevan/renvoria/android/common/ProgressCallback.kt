package no.ixbevan.renvoria.android.common

/**
 * A request's two outcomes: onSuccess with its result, or onProgress with a status code (callers
 * pass the HTTP code of a failed response this way).
 */
interface ProgressCallback<T> {
    fun onProgress(progress: Int)

    fun onSuccess(result: T)
}
