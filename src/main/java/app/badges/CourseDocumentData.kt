/*
 * Describes one course document file; every field is nullable.
 */
package app.badges

data class CourseDocumentData(
    val downloadable: Boolean?,
    val fileId: String?,
    val fileSize: String?,
    val pagesCount: Int?,
    val title: String?,
    val type: String?,
    val visible: Boolean?,
)
