/*
 * Converts user family records between model classes and app data classes in both directions.
 * Profiles are mapped one by one, with the avatar nested inside each profile. Reading a model
 * replaces null ids, nicknames, birthdays, gradient colors and profile lists with empty values.
 * Writing back copies fields as they are, apart from the optional id drop.
 */
package app.userfamily.mapper

import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.data.model.userfamily.ProfileAvatarModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileModel

fun ProfileAvatarModel.toProfileAvatarData(): ProfileAvatarData {
    return ProfileAvatarData(
        url = url,
        id = id,
        type = type,
        emoteId = emoteId
    )
}

fun UserFamilyModel.toUserFamilyData(): UserFamilyData {
    return UserFamilyData(
        type = type,
        profiles = profiles?.map { it.toUserFamilyProfileData() }.orEmpty(),
        userId = userId,
        created = created,
        modified = modified,
    )
}

fun UserFamilyProfileModel.toUserFamilyProfileData(): UserFamilyProfileData {
    return UserFamilyProfileData(
        id = id.orEmpty(),
        nickname = nickname.orEmpty(),
        birthday = birthday ?: emptyList<Int>(),
        avatar = avatar?.toProfileAvatarData(),
        avatarGradientColor = avatarGradientColor.orEmpty(),
        created = created,
        modified = modified,
        folderId = folderId,
        skinUniqueName = skinUniqueName
    )
}

fun ProfileAvatarData.toProfileAvatarModel(): ProfileAvatarModel {
    return ProfileAvatarModel(
        url = url,
        id = id,
        type = type,
        emoteId = emoteId
    )
}

/**
 * With withoutId true the model gets a null id. Otherwise the data id is copied, which is an empty
 * string if the model it came from had a null id.
 */
fun UserFamilyProfileData.toUserFamilyProfileModel(withoutId: Boolean): UserFamilyProfileModel {
    return UserFamilyProfileModel(
        id = if (withoutId) null else id,
        nickname = nickname,
        birthday = birthday,
        avatar = avatar?.toProfileAvatarModel(),
        avatarGradientColor = avatarGradientColor,
        created = created,
        modified = modified,
        folderId = folderId,
        skinUniqueName = skinUniqueName
    )
}
