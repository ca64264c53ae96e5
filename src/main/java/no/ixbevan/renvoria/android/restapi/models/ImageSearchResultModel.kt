/*
 * Carries one page of image search results with optional cursor and keywords.
 */
package no.ixbevan.renvoria.android.restapi.models

class ImageSearchResultModel(
	val cursor: String? = null,
	val hits: Int = 0,
	val images: List<ImageResultInstanceModel>,
	val keywords: List<String>? = null
)
