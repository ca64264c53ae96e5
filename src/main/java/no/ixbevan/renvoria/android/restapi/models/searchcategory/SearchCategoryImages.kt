/*
 * Two optional string-to-string maps, one for topics, one for grades.
 */
package no.ixbevan.renvoria.android.restapi.models.searchcategory

data class SearchCategoryImages(val topics: Map<String, String>? = null, val grades: Map<String, String>? = null)
