/*
 * Holds one level's type, name and cover image URL.
 */
package no.ixbevan.renvoria.android.restapi.models

data class KidsAlviTiaLevelConfigurationModel(
    val type: String,
    val levelName: String,
    val coverImageURL: String
) {
    /**
     * Built on each read, e.g. type "a" and levelName "b" give "a-b".
     */
    val key: String
        get() = "$type-$levelName"
}
