package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinOwnerType
import com.google.gson.annotations.SerializedName as c_2
/**
 * Serialized as "a" and "b"; changing these letters breaks existing payloads.
 */
@Keep
data class TeltaLinOwnerData(
    @c_2("a") val type: TeltaLinOwnerType,
    @c_2("b") val id: String
)
