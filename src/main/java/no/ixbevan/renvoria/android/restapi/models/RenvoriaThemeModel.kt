/*
 * Describes a theme read from JSON: identity, background and logo media, font, color strings,
 * choice colors, creator and organisation references, four Long values and flags. Gson maps each
 * property through @SerializedName to a JSON key of the same name, so renaming a Kotlin property
 * leaves the wire format unchanged.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.data.model.fonts.FontModel
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson to use; keys
 * missing from JSON keep these defaults, but an explicit JSON null still gives null, even for the
 * two Boolean flags.
 */
data class RenvoriaThemeModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("background") val background: MediaModel? = null,
    @SerializedName("logo") val logo: MediaModel? = null,
    @SerializedName("font") val font: FontModel? = null,
    @SerializedName("primaryColor") val primaryColor: String? = null,
    @SerializedName("secondaryColor") val secondaryColor: String? = null,
    @SerializedName("tertiaryColor") val tertiaryColor: String? = null,
    @SerializedName("overlayColor") val overlayColor: String? = null,
    @SerializedName("choiceColors") val choiceColors: List<String>? = null,
    @SerializedName("reducedPlayfulness") val reducedPlayfulness: Boolean? = false,
    @SerializedName("creator") val creator: String? = null,
    @SerializedName("organisationId") val organisationId: String? = null,
    @SerializedName("created") val created: Long? = null,
    @SerializedName("modified") val modified: Long? = null,
    @SerializedName("locked") val locked: Long? = null,
    @SerializedName("archived") val archived: Long? = null,
    @SerializedName("isDefault") val isDefault: Boolean? = false,
    @SerializedName("avatarCollectionId") val avatarCollectionId: Int? = null
)
