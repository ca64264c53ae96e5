/*
 * A flat search category that requires name, analyticsId and imageUrl. Its topics are integers and
 * its grades are strings, not nested categories.
 */
package no.ixbevan.renvoria.android.restapi.models.searchcategory

data class SearchCategoryModel(
    val name: String,
    val analyticsId: String,
    val imageUrl: String,
    val courseTopic: String? = null,
    val query: String? = null,
    val language: String? = null,
    val topics: List<Int>? = null,
    val grades: List<String>? = null,
    val hideCourses: Boolean? = null,
    val subjectList: List<String>? = null
)
