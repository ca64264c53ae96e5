/*
 * Groups a nullable list of themes under a code and name.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
/**
 * Code and name are var, so callers can change them after parsing.
 */
data class RenvoriaThemePackModel(
    @SerializedName("code") var code: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("themes") val themes: List<RenvoriaThemeModel>? = null
)
