package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName as c_2
/**
 * Usage counts as the service reports them; nothing here enforces left equals total minus current.
 */
data class AiUsageInfoModel(
    @c_2("current")
    val current: Int,
    @c_2("left")
    val left: Int,
    @c_2("total")
    val total: Int
)
