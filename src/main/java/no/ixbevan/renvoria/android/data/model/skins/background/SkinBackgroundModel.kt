/*
 * Models a skin's background as one of three closed variants (image, color or shade), so a `when`
 * over them needs no else branch.
 */
package no.ixbevan.renvoria.android.data.model.skins.background

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
@Keep
sealed class SkinBackgroundModel {
    /**
     * Each subclass pins this to its own constant in the class body, so data-class equals,
     * hashCode and copy ignore it.
     */
    abstract val type: SkinBackgroundModelType

    @Keep
    data class SkinBackgroundImageModel(
        val phoneImage: String?,
        val tabletImage: String?
    ) : SkinBackgroundModel() {
        override val type = SkinBackgroundModelType.IMAGE
    }

    @Keep
    data class SkinBackgroundColorModel(
        val color: String?
    ) : SkinBackgroundModel() {
        override val type = SkinBackgroundModelType.COLOR
    }

    @Keep
    data class SkinBackgroundShadeModel(
        val shade: SkinShadeModelType?,
        val color: String?
    ) : SkinBackgroundModel() {
        override val type = SkinBackgroundModelType.SHADE
    }

    @Keep
    enum class SkinShadeModelType {
        /**
         * Gson maps the JSON strings light and dark to these constants.
         */
        @SerializedName("light")
        LIGHT,

        @SerializedName("dark")
        DARK
    }
}
