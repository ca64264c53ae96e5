package app.challenge

/**
 * The outcome of a request: the body, or null when there is none, with the HTTP status code (0
 * when no response arrived).
 */
fun interface ResultCallback<T> {
    fun onResult(result: T?, code: Int)
}
