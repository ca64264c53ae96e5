/*
 * Bundles one card's lookup fields for cached and network audio requests.
 */
package no.ixbevan.renvoria.android.readaloud

data class ReadAloudRequestData(
    val renvoriaId: String,
    val challengeId: String?,
    val questionIndex: Int,
    val lastModified: Long?
)
