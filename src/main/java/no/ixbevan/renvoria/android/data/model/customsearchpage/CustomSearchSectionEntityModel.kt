/*
 * One creator entry in a search section; every field is optional and defaults to null, so entries
 * with only some fields set still construct.
 */
package no.ixbevan.renvoria.android.data.model.customsearchpage

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

data class CustomSearchSectionEntityModel(
    val appImageUrl: String? = null,
    val badges: List<String>? = null,
    val avatar: RenvoriaImageMetadataModel? = null,
    val imageUrl: String? = null,
    val subject: String? = null,
    val userId: String? = null,
    val username: String? = null,
    val brandPageId: String? = null,
    val campaignPageId: String? = null,
    val profilePicture: String? = null
)
