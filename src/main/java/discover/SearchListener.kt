package discover

/**
 * Told by SearchManager when its list of suggestions has been replaced.
 */
fun interface SearchListener {
    fun onPredictionsUpdated()
}
