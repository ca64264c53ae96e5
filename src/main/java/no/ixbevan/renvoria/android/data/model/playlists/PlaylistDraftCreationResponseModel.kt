/*
 * Holds the reply to draft creation, reading the JSON key id into draftId; every field is nullable
 * and defaults to null.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class PlaylistDraftCreationResponseModel(
    @SerializedName("id") val draftId: String? = null,
    val creatorUserId: String? = null,
    val title: String? = null
)
