/*
 * Config result status: an optional message and a numeric code defaulting to 0.
 */
package no.ixbevan.renvoria.android.restapi.models

class ConfigResultModel(
    val message: String? = null,
    val code: Int = 0
)
