/*
 * Holds a video's url and thumbnail, each null until set.
 */
package no.ixbevan.renvoria.android.restapi.models.video

data class RenvoriaVideoModel(
    var url: String? = null,
    var thumbnail: String? = null
)
