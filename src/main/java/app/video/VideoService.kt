/*
 * Maps a service string to a VideoService constant, falling back to YOUTUBE when the name is null
 * or matches no constant.
 */
package app.video

enum class VideoService(val service: String) {

    YOUTUBE("youtube"),
    VIMEO("vimeo"),
    RENVORIA("renvoria");

    companion object {

        @JvmStatic
        fun getByName(service: String?): VideoService {
            return values().find { it.service == service } ?: YOUTUBE
        }
    }

}
