/*
 * Immutable creator record with user identity, image URLs and metadata, badges, subject and page
 * ids; every field is non-null.
 */
package search.model

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

data class SearchCreatorSectionEntityData(
    val appImageUrl: String,
    val badges: List<*>,
    val avatar: ImageMetadata,
    val imageUrl: String,
    val subject: String,
    val userId: String,
    val username: String,
    val brandPageId: String,
    val campaignPageId: String,
    val profilePicture: String
)
