package no.ixbevan.renvoria.android.feature.skins

import app.skin2.SkinData

/**
 * Skin sync is launched only when the workspace manager grants skin access; otherwise the list is
 * ignored.
 */
suspend fun SkinsRepository.filterSkinsByAccess(skinData: List<SkinData>) {
    if (renvoriaWorkspaceManager.canAccessSkins()){
        launchSkinSync(skinData)
    }
}
