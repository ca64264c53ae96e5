/*
 * Parcelable deep-link actions for the kids area. Each subtype carries only the ids its
 * destination needs, so it can travel in a Bundle and reach KidsNavigationViewModel as its
 * navParam.
 */
package no.ixbevan.renvoria.android.kids

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.OpenPlaylistListSource

sealed class KidsDeepLinkAction : Parcelable {
    @Parcelize
    object OpenDefaultAction: KidsDeepLinkAction()

    @Parcelize
    data class OpenPlaylistListForKid(
        val userId: String,
        val source: OpenPlaylistListSource,
    ): KidsDeepLinkAction()

    @Parcelize
    data class OpenCreatePlaylist(val userId: String): KidsDeepLinkAction()

    @Parcelize
    data class OpenMyKidsForLearningPath(val profileId: String? = null): KidsDeepLinkAction()
}
