/*
 * Describes a course document file; every field is nullable, and pagesCount defaults to zero
 * rather than null.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class CourseDocumentModel(
    val downloadable: Boolean? = null,
    val fileId: String? = null,
    val fileSize: String? = null,
    val pagesCount: Int? = 0,
    val title: String? = null,
    val type: String? = null,
    val visible: Boolean?
)
