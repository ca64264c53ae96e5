/*
 * Groups the draft id and the creator user id into one value.
 */
package playlist

data class PlaylistDraftCreationData(
    val draftId: String,
    val creatorUserId: String
)
