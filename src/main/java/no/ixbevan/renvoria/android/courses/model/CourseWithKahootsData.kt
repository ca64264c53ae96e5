/*
 * Pairs a course instance with a list of Renvoria documents.
 */
package no.ixbevan.renvoria.android.courses.model

import no.ixbevan.renvoria.android.data.entities.Renvoria

data class CourseWithKahootsData(
    val courseInstance: CourseInstance,
    val renvoriaDocuments: List<Renvoria>,
)
