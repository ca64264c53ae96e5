/*
 * Holds a configuration whose JSON key "featureCoupons" maps string keys to TeltaLinModel entries,
 * plus type and created and modified values, each null unless supplied.
 */
package no.ixbevan.renvoria.android.data.model.teltalin

import java.util.HashMap
import com.google.gson.annotations.SerializedName

data class TeltaLinConfigurationModel(
    @SerializedName("featureCoupons") val featureCouponsMap: HashMap<String, TeltaLinModel>? = null,
    val type: String? = null,
    val created: Long? = null,
    val modified: Long? = null
)
