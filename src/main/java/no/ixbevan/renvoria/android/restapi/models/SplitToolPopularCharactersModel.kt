/*
 * Describes one popular-character entry; isValid decides whether it can be used.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.android.isNotBlank

data class SplitToolPopularCharactersModel(
    val collection_id: String? = null,
    val profile_name: String? = null,
    val profile_picture: String? = null
) {
    /**
     * profile_name is not part of the check.
     */
    fun isValid() = collection_id.isNotBlank() && profile_picture.isNotBlank()
}
