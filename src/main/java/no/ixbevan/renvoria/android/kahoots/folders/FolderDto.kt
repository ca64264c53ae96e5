/*
 * Serializable description of a folder to open: only folderType is required, and every other field
 * defaults to null or false.
 */
package no.ixbevan.renvoria.android.kahoots.folders

import java.io.Serializable

data class FolderDto(
    val folderType: FolderType,
    val folderId: String? = null,
    val folderName: String? = null,
    private val isGroupFolder: Boolean = false,
    private val orgId: String? = null,
    val joinGroup: Boolean? = null,
    val groupDetailsTabIndex: Int? = null,
    private val postId: String? = null
) : Serializable
