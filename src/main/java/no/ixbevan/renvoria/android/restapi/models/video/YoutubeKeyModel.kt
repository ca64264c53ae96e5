/*
 * Holds one mutable key string that stays null unless set.
 */
package no.ixbevan.renvoria.android.restapi.models.video

data class YoutubeKeyModel(
    var key: String? = null
)
