/*
 * A serializable public user profile in which every field is nullable and defaults to null, so it
 * can be built from partial data. followers and following are lists of unspecified element type.
 */
package app.renvoria.options

import java.io.Serializable
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.dorlano.UserCountersModel

data class UserPublic (
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val archived: Long? = null,
    val uuid: String? = null,
    val username: String? = null,
    val avatar : RenvoriaImageMetadataModel? = null,
    val picture: String? = null,
    val publicAnalytics: UserCountersModel? = null,
    val biography: String? = null,
    val followers: List<*>? = null,
    val following: List<*>? = null,
    val validType: Boolean? = null,
    val softDeleted: Boolean? = null
): Serializable
