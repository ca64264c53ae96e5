/*
 * Picks a folder's display title: an explicit title wins; otherwise a string resource comes from
 * the folder type, using the org variant for organizer folders when the type has one.
 */
package folders

import android.content.Context
import no.ixbevan.renvoria.android.kahoots.folders.FolderType

data class LibraryFolderData(val folderType: FolderType, private val folderTitle: String? = null) {

    fun resolveTitle(context: Context?, isOrganizerFolder: Boolean): String {
        return when {
            folderTitle != null -> {
                folderTitle
            }
            folderType.defaultName != null -> {
                val orgFolderName = folderType.orgFolderName
                if (isOrganizerFolder && orgFolderName != null) {
                    // A null context gives an empty string instead of a title, and so does a type
                    // with no default name.
                    context?.getString(orgFolderName) ?: ""
                } else {
                    context?.getString(folderType.defaultName) ?: ""
                }
            }
            else -> {
                ""
            }
        }
    }
}
