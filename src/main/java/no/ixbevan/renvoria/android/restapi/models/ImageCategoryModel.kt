/*
 * Parcelable image category whose icon path is appended to the image CDN base URL, and whose title
 * is picked from a map keyed by language.
 */
package no.ixbevan.renvoria.android.restapi.models

import android.os.Parcelable

import androidx.annotation.Keep

import app.api.getLocalizedValue

import java.util.HashMap

import kotlinx.parcelize.Parcelize

import app.network2.NetworkModule

@Keep
@Parcelize
data class ImageCategoryModel(
        var name: String,
        private var title: HashMap<String, String>? = null,
        var thumbnail: String? = null,
        var icon: String,
        var imageIds: List<String>? = null) : Parcelable {

    val iconUrlString
        get() = NetworkModule.imageCdnBaseUrl + icon

    val imageCount: Int
        get() = imageIds?.size ?: 0

    /**
     * Tries the localized value, then the "en" entry, then name; a null title map also gives name.
     */
    fun getTitle() = title?.let { it.getLocalizedValue() ?: it["en"] ?: name } ?: name

    /**
     * A non-null but empty imageIds list yields null when there is no thumbnail.
     */
    fun getThumbnailOrFirstImageId() = thumbnail ?: imageIds?.firstOrNull()
}
