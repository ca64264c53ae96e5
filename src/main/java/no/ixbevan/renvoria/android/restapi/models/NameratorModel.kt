/*
 * Holds one name mapped by Gson; @Keep keeps it through code shrinking.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NameratorModel(
        @SerializedName("name")
        var name: String
)
