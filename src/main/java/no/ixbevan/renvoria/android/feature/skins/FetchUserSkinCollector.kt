/*
 * If skins are accessible, reloads them using the skin unique name from the user or stub account.
 */
package no.ixbevan.renvoria.android.feature.skins

internal suspend fun SkinsRepository.fetchUserSkinCollector() {
    if (!renvoriaWorkspaceManager.canAccessSkins()) return

    val userOrStubAccount = accountManager.getUserOrStubAccount()
    reloadSkins(userOrStubAccount.skinUniqueName)
}
