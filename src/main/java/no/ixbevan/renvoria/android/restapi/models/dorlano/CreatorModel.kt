/*
 * Gson-parsed creator of a collection, referenced by DorlaNoRenvoriaCollectionModel.creator.
 */
package no.ixbevan.renvoria.android.restapi.models.dorlano

import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * avatar is declared nullable, so a creator without an image still parses; badges holds plain
 * strings.
 */
data class CreatorModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("avatar")
    val avatar: RenvoriaImageMetadataModel?,
    @SerializedName("badges")
    val badges: List<String>
)
