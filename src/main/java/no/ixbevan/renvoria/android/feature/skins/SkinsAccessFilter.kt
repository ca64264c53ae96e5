/*
 * Starts a skin sync for the given models only when the workspace manager allows skin access;
 * otherwise it does nothing.
 */
package no.ixbevan.renvoria.android.feature.skins

import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel

suspend fun SkinsRepository.filterSkinsByAccess(skinData: List<SkinDataModel>) {
    if (renvoriaWorkspaceManager.canAccessSkins()){
        launchSkinSync(skinData)
    }
}
