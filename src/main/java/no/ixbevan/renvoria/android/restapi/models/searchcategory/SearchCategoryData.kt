/*
 * A parcelable search category whose topics and grades are nested SearchCategoryData lists,
 * forming a tree. Only name and imageUrl are required, and every other field defaults to null.
 */
package no.ixbevan.renvoria.android.restapi.models.searchcategory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchCategoryData(
    val searchCategoryId: String? = null,
    val name: String,
    val analyticsId: String? = null,
    val imageUrl: String,
    val courseTopic: String? = null,
    val query: String? = null,
    val language: String? = null,
    val topics: List<SearchCategoryData>? = null,
    val grades: List<SearchCategoryData>? = null,
    val hideCourses: Boolean? = null,
    val subjectList: List<String>? = null
) : Parcelable
