/*
 * Maps content block type strings in JSON to constants and can return each constant's JSON string.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
enum class DiscoverPageContentType {
    @SerializedName("hero-image")
    HERO,

    @SerializedName("image-cards")
    IMAGE_CARDS,

    @SerializedName("items-list")
    ITEMS_LIST,

    @SerializedName("channel")
    CHANNEL,

    @SerializedName("course")
    COURSE,

    @SerializedName("course-unfolded")
    COURSE_UNFOLDED,

    @SerializedName("renvoria")
    RENVORIA;

    /**
     * Reads the SerializedName on this constant's field, so HERO yields hero-image.
     */
    fun getSerializedName(): String? =
        javaClass.getField(name).getAnnotation(SerializedName::class.java)?.value
}
