package folders

import no.ixbevan.renvoria.android.kahoots.folders.FolderDto

sealed class FolderUiState {
    data object Idle : FolderUiState()
    /**
     * Carries the folder to open; FolderViewModel emits it only from Idle.
     */
    data class NavigateToFolder(val folderInfo: FolderDto) : FolderUiState()
}
