/*
 * Sets the app icon selector's image to the activity's skin drawable for the given AppIcon.
 */
package no.ixbevan.renvoria.android.profile

import no.ixbevan.renvoria.android.feature.skins.icons.AppIcon

internal class AvatarImageUpdateCoroutine(private val activity: ProfileActivity) {
    suspend fun invokeWithAvatar(avatarRes: AppIcon) {
        activity.binding.appIconSelector.icon.setImageDrawable(activity.getSkinDrawable(avatarRes))
    }
}
