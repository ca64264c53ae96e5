/*
 * Holds one image hit, flagged pro when its id is under 36 characters.
 */
package no.ixbevan.renvoria.android.restapi.models

data class ImageResultInstanceModel(
		var id: String,
		var url: String,
		var aspectRatio: Float? = 0.0f
) {

	val isProImage: Boolean
		get() = id.length < 36
}
