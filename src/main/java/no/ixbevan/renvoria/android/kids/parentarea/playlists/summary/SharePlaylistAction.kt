/*
 * Closed set of share choices the share dialog reports to the playlist summary ViewModel.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.summary

import app.renvoria.options.ShareOption

sealed class SharePlaylistAction {
    data class OpenApp(val shareOption: ShareOption): SharePlaylistAction()
    object More: SharePlaylistAction()
    object CopyLink: SharePlaylistAction()
}
