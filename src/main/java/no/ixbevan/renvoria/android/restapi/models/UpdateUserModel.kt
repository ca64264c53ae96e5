/*
 * Holds one avatar value whose four nested string fields are all nullable and default to null.
 */
package no.ixbevan.renvoria.android.restapi.models

data class UpdateUserModel(
    val avatar: UpdateUserAvatarModel,
) {
    data class UpdateUserAvatarModel(
        val id: String? = null,
        val type: String? = null,
        val solterexAvatarId: String? = null,
        val url: String? = null,
    )
}
