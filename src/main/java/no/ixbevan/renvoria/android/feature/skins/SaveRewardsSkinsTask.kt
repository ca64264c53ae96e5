/*
 * Stores details of unlocked skins under "DownloadedRewardsSkins", or removes that key when the
 * list is empty, then emits the trigger and clears syncJob.
 */
package no.ixbevan.renvoria.android.feature.skins

internal suspend fun SkinsRepository.saveRewardsSkinsTask(unlockedSkins: List<String>) {
    if (unlockedSkins.isEmpty()) {
        preferences.edit().remove("DownloadedRewardsSkins").apply()
    } else {
        skinsListLoader(unlockedSkins, "DownloadedRewardsSkins")
    }

    downloadedRewardsSkinsTrigger.emit(Unit)
    syncJob = null
}
