/*
 * Closed set of playlist list rows: a draft, an existing instance, or one create-new entry with
 * fixed icon and title resources.
 */
package app.renvoria.viewdata

import app.badges.CampaignCourseData
import com.renvoria.kids.R
import playlist.PlaylistInstance

sealed class PlaylistItem {
    data class DraftItem(val data: CampaignCourseData) : PlaylistItem()
    data class InstanceItem(val data: PlaylistInstance) : PlaylistItem()
    object CreatePlaylistItem : PlaylistItem() {
        val iconResId = R.drawable.ic_create_playlist
        val titleResId = R.string.kids_playlists_create_new
    }
}
