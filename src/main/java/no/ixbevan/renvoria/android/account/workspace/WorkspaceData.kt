/*
 * Wraps a list of workspace profiles as one immutable value.
 */
package no.ixbevan.renvoria.android.account.workspace

data class WorkspaceData(
    val workspaceProfiles: List<WorkspaceProfile>,
)
