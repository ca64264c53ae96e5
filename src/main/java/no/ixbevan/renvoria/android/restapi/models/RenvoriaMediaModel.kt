/*
 * Holds one media item's address, size and dimensions, with any variations nested as items of the
 * same type.
 */
package no.ixbevan.renvoria.android.restapi.models

class RenvoriaMediaModel(
        val contentType: String? = null,
        val uri: String,
        val contentLength: Long = 0L,
        val id: String? = null,
        val label: String? = null,
        val width: Int = 0,
        val height: Int = 0,
        val variations: List<RenvoriaMediaModel>? = null
)
