package no.ixbevan.renvoria.android.courses.model

/**
 * Pairs a course instance with the documents loaded for it.
 */
data class CourseWithKahootsData(
    val courseInstance: CourseInstance,
    val renvoriaDocuments: List<Document>,
)
