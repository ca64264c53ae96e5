/*
 * Groups a domain URL string with a list of level configurations.
 */
package no.ixbevan.renvoria.android.restapi.models

data class KidsAlviTiaConfigurationModel(
    val domainUrl: String,
    val levels: List<KidsAlviTiaLevelConfigurationModel>
)
