/*
 * Config response with an optional result status and optional content.
 */
package no.ixbevan.renvoria.android.restapi.models

class ConfigModel(
    val result: ConfigResultModel? = null,
    val content: ConfigContentModel? = null
)
