package no.ixbevan.renvoria.android.data

/**
 * Told how a folder update ends: onStart when it fails, onStop once the folder is synced.
 */
interface SessionListener {
    fun onStart()
    fun onStop()
}
