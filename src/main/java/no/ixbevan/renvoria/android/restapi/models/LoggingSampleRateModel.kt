/*
 * Gson maps the JSON keys androidErrorSampleRate and androidTracesSampleRate onto these nullable
 * Double properties.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

data class LoggingSampleRateModel(
    @SerializedName("androidErrorSampleRate") val nonFatalSampleRate: Double?,
    @SerializedName("androidTracesSampleRate") val tracesSampleRate: Double?
)
