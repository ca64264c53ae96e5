/*
 * Lists the media sources a chooser can offer. Each source carries the request code used for its
 * activity results and permission requests, a title string, an icon and an optional secondary
 * text. The codes 1, 2, 4 and 8 are distinct, so each maps back to exactly one source.
 */
package no.ixbevan.renvoria.android.bottomchooser.media

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

enum class MediaSource(
    val requestCode: Int,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @StringRes val extraText: Int? = null
) {
    CAMERA(1, R.string.media_source_camera, R.drawable.camera_icon),
    PHOTOS(2, R.string.media_source_photos, R.drawable.photos_icon),
    SOLTEREX(4, R.string.media_source_solterex, R.drawable.ic_solterex, R.string.media_source_solterex_secondary_text),
    COPIED_IMAGE_CLIPBOARD(8, R.string.media_source_clipboard, R.drawable.ic_paste_image);

    companion object {
        @JvmStatic
        fun isMediaChooserRequestCode(requestCode: Int) =
            values().any { mediaSource -> mediaSource.requestCode == requestCode }

        @JvmStatic
        fun getByRequestCode(requestCode: Int) =
            values().find { mediaSource -> mediaSource.requestCode == requestCode } ?: CAMERA
    }
}
