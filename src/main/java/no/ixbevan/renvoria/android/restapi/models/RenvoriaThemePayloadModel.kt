/*
 * Wraps theme models under the JSON key "entities"; the list may be null.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class RenvoriaThemePayloadModel(
    @SerializedName("entities") var entities: List<RenvoriaThemeModel>? = null
)
