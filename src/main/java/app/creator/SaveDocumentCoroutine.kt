/*
 * Resolves a folder id, starts a folder sync in the editor's global scope, and stores the id only
 * if the document is still the one being edited.
 */
package app.creator

import no.ixbevan.renvoria.android.data.entities.Renvoria

internal suspend fun saveDocumentCoroutine(
    kidsFolderManager: KidsFolderManager,
    editor: RenvoriaEditor,
    renvoriaToSave: Renvoria
) {
    val folderId = kidsFolderManager.getOrCreateFolderId()
    kidsFolderManager.launchFolderSync(editor.getGlobalCoroutineScope())

    // A document no longer being edited, or a null id, leaves the folder id unchanged.
    if (folderId != null && editor.editedDocument == renvoriaToSave) {
        renvoriaToSave.setFolderId(folderId)
    }
    // Cleared even when no id was assigned.
    editor.folderIdJob = null
}
