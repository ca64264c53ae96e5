/*
 * Describes one font entry whose fields Gson maps to same-named JSON keys, all nullable and
 * defaulting to null.
 */
package no.ixbevan.renvoria.android.data.model.fonts

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class FontModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("family")
    val family: String? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("format")
    val format: String? = null
) {
    /**
     * Prefers name and falls back to family, so it is null only when both are; for example,
     * name=null and family="Serif" gives "Serif".
     */
    fun nameOrFamily() = name ?: family
}
