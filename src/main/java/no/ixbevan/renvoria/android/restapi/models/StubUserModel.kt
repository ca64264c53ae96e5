package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
/**
 * Serialized names come from the SerializedName annotations, not the Kotlin property names; password and
 * primaryUsage have no default.
 */
class StubUserModel (
        @SerializedName("password")
        val password: String,
        @SerializedName("primary_usage")
        val primaryUsage: String,
        @SerializedName("primary_usage_type")
        val primaryUsageType: String? = null,
        @SerializedName("birthday")
        val birthday: IntArray? = null
)
