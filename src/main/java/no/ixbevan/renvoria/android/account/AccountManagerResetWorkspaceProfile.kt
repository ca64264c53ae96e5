/*
 * Clears the selected workspace profile by passing null to accountManagerUtil's setter.
 */
package no.ixbevan.renvoria.android.account

suspend fun AccountManager.resetWorkspaceProfile() {
    accountManagerUtil.setSelectedWorkspaceProfile(null)
}
