package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * All fields may be null; renvoriaIds can be absent, not just empty.
 */
@Keep
data class BrandChannelModel(
        @SerializedName("name") var name: String?,
        @SerializedName("renvoriaIds") var renvoriaIds: List<String>?
)
