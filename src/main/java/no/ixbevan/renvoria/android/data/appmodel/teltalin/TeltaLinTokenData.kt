package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Keep the c_2 letters stable; created and expires are raw Long values whose unit is fixed by the
 * producer.
 */
@Keep
data class TeltaLinTokenData(
    @c_2("a") val token: String,
    @c_2("b") val created: Long,
    @c_2("c") val expires: Long,
    @c_2("d") val owner: TeltaLinOwnerData,
    @c_2("e") val teltaLinUsageId: String,
    @c_2("f") val highlightedTeltaLinItemIds: List<String>
)
