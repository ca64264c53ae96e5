/*
 * Gson-mapped sticker ID lists, grouped by JSON key, where the Kotlin names differ from the keys
 * (for example, poses reads leagueGameLobby), and every list defaults to empty when built in
 * Kotlin.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
data class SolterexStickersIdsModel(
	@SerializedName("leagueGameLobby")
	val poses: List<String> = emptyList(),
	@SerializedName("happySelfie")
	val happy: List<String> = emptyList(),
	@SerializedName("sadSelfie")
	val sad: List<String> = emptyList(),
	@SerializedName("angrySelfie")
	val angry: List<String> = emptyList(),
	@SerializedName("winningSelfie")
	val winning: List<String> = emptyList()
)
