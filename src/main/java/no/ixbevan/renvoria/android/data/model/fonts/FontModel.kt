package no.ixbevan.renvoria.android.data.model.fonts

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class FontModel(
    @c_2("id")
    val id: String? = null,
    @c_2("url")
    val url: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("family")
    val family: String? = null,
    @c_2("weight")
    val weight: Int? = null,
    @c_2("style")
    val style: String? = null,
    @c_2("format")
    val format: String? = null
) {
    /**
     * Falls back to family only when name is null; an empty name is still returned.
     */
    fun nameOrFamily() = name ?: family
}
