/*
 * Records a detected language, when it was last detected, and whether read-aloud supports it.
 */
package no.ixbevan.renvoria.android.restapi.models

data class AutoDetectedLanguage(
    val language: String,
    val lastDetectedOn: Long,
    val readAloudSupported: Boolean
)
