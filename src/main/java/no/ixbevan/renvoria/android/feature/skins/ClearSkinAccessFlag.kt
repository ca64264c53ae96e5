/*
 * Selects the default skin with false, only when skin access is allowed.
 */
package no.ixbevan.renvoria.android.feature.skins

internal fun SkinsRepository.clearSkinAccessFlag() {
    if (renvoriaWorkspaceManager.canAccessSkins()) selectDefaultSkin(false)
}
