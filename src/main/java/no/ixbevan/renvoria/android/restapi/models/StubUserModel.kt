package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * Serialized names come from the c_2 annotations, not the Kotlin property names; password and
 * primaryUsage have no default.
 */
class StubUserModel (
        @c_2("password")
        val password: String,
        @c_2("primary_usage")
        val primaryUsage: String,
        @c_2("primary_usage_type")
        val primaryUsageType: String? = null,
        @c_2("birthday")
        val birthday: IntArray? = null
)
