/*
 * Copies each field of the model into UserPublic by position. The argument order must therefore
 * match the constructor parameter order of UserPublic exactly.
 */
package app.renvoria.options

import no.ixbevan.renvoria.android.restapi.models.UserPublicOrDorlaNoModel

fun UserPublicOrDorlaNoModel.toUserPublic(): UserPublic {
    return UserPublic(
        id,
        name,
        type,
        created,
        modified,
        archived,
        uuid,
        username,
        avatar,
        picture,
        publicAnalytics,
        biography,
        followers,
        following,
        validType,
        softDeleted,

    )
}
