/*
 * Gson-mapped sticker payload: a nullable sticker URL plus ID lists grouped in
 * SolterexStickersIdsModel.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class SolterexStickersModel(
	@SerializedName("stickerUrl")
	val stickerUrl: String?,
	@SerializedName("stickerIds")
	val stickerIds: SolterexStickersIdsModel = SolterexStickersIdsModel()
)
