package folders

import no.ixbevan.renvoria.android.kahoots.folders.FolderDto

sealed class FolderUiState {
    data object Idle : FolderUiState()
    /**
     * Carries the folder to open; FolderViewModel skips a request for the folder it already holds.
     */
    data class NavigateToFolder(val folderInfo: FolderDto) : FolderUiState()
}
