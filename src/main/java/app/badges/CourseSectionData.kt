/*
 * Holds a nullable id and name, with no defaults.
 */
package app.badges

data class CourseSectionData(
    val id: String?,
    val name: String?
)
