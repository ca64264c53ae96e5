/*
 * Loads details for the flag-listed skins, plus the optional extra path, under "DownloadedSkins",
 * then emits the trigger and clears loadJob.
 */
package no.ixbevan.renvoria.android.feature.skins

import app.featureflags.SkinFlags

internal suspend fun SkinsRepository.saveDownloadedSkinsTask(skinsFirestorePath: String?) {
    val skins = SkinFlags.getSkins().toMutableList()
    skinsFirestorePath?.let { skins.add(it) }

    skinsListLoader(skins, "DownloadedSkins")
    downloadedSkinsTrigger.emit(Unit)
    loadJob = null
}
