/*
 * Models one workspace as a required type plus an optional id, title, logo URL and family profile
 * data, all defaulting to null.
 */
package no.ixbevan.renvoria.android.account.workspace

import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

data class WorkspaceProfile(
    val type: WorkspaceType,
    val id: String? = null,
    val title: String? = null,
    val logoUrl: String? = null,
    val userFamilyProfileData: UserFamilyProfileData? = null
) {

    /**
     * Each check compares only the type, so the optional fields never affect the answer.
     */
    fun isPersonalWorkSpace(): Boolean {
        return type == WorkspaceType.PERSONAL
    }

    fun isOrganizationWorkspace(): Boolean {
        return type == WorkspaceType.ORG
    }

    fun isKidsWorkspace(): Boolean {
        return type == WorkspaceType.KID
    }
}
