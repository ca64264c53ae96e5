/*
 * Reloads skins with default arguments, only when skin access is allowed.
 */
package no.ixbevan.renvoria.android.feature.skins

internal suspend fun SkinsRepository.refreshSkinsIfAccessible() {
    if (renvoriaWorkspaceManager.canAccessSkins()) {
        reloadSkins()
    }
}
