package lambdas

/**
 * Hands one value back to the caller (the user search results of RenvoriaOptionsPresenter; null when there are none).
 */
fun interface ValueCallback<T> {
    fun invoke(value: T)
}
