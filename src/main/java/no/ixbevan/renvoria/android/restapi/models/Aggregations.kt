/*
 * Three SignificantTag lists: significant tags, languages and teaching levels.
 */
package no.ixbevan.renvoria.android.restapi.models

data class Aggregations(
    var significantTags: List<SignificantTag>,
    var languages: List<SignificantTag>,
    var teachingLevels: List<SignificantTag>
)
