package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * All fields may be null; renvoriaIds can be absent, not just empty.
 */
@Keep
data class BrandChannelModel(
        @c_2("name") var name: String?,
        @c_2("renvoriaIds") var renvoriaIds: List<String>?
)
