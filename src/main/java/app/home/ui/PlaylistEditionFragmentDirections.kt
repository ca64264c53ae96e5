/*
 * Builds typed navigation actions leading away from the playlist edition screen. Callers use only
 * the companion factory methods, and each returns a NavDirections whose action id selects the
 * destination and whose Bundle carries its arguments. Actions with arguments are private data
 * classes, so two instances with equal arguments compare equal. Actions without arguments use
 * ActionOnlyNavDirections, which holds only an id. The Bundle keys must match what the destination
 * reads, as PlaylistChecklistFragmentArgs.fromBundle does for the checklist keys.
 */
package app.home.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

public class PlaylistEditionFragmentDirections private constructor() {
    private data class ActionPlaylistEditionFragmentToPlaylistChecklistFragment(
        public val showAddTitle: Boolean,
        public val showAddKahoots: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_playlist_edition_fragment_to_playlist_checklist_fragment

        /**
         * A new Bundle is built on every read, so changes made to a returned Bundle do not affect
         * later reads.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("show_add_title", this.showAddTitle)
                result.putBoolean("show_add_kahoots", this.showAddKahoots)
                return result
            }
    }

    private data class ActionPlaylistEditionFragmentToSignInOrSignUpFragment(
        public val signInOrSignUpListenerGlobalStorageId: Int,
        public val analyticsPosition: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_playlist_edition_fragment_to_sign_in_or_sign_up_fragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("sign_in_or_sign_up_listener_global_storage_id",
                        this.signInOrSignUpListenerGlobalStorageId)
                result.putString("analytics_position", this.analyticsPosition)
                return result
            }
    }

    private data class ActionPlaylistEditionFragmentToAddImagesFragment(
        public val imageSuggestionString: String?,
        public val autoSearchGetty: Boolean,
        public val isCoverImage: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_playlist_edition_fragment_to_add_images_fragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null suggestion is stored as a null value under its key, so the key is still
                // present in the Bundle.
                result.putString("image_suggestion_string", this.imageSuggestionString)
                result.putBoolean("auto_search_getty", this.autoSearchGetty)
                result.putBoolean("is_cover_image", this.isCoverImage)
                return result
            }
    }

    /**
     * These factory methods are how screen code gets the actions, since the action classes above
     * cannot be built from outside this class.
     */
    public companion object {
        public fun actionToPlaylistChecklist(showAddTitle: Boolean, showAddKahoots: Boolean):
                NavDirections = ActionPlaylistEditionFragmentToPlaylistChecklistFragment(showAddTitle, showAddKahoots)

        /**
         * These two destinations take no arguments, so only the action id is sent.
         */
        public fun actionToUnsavedChanges(): NavDirections = ActionOnlyNavDirections(
                R.id.action_playlist_edition_fragment_to_unsaved_changes_fragment)

        public fun actionToCreateOrUpdatePlaylist(): NavDirections = ActionOnlyNavDirections(
                R.id.action_playlist_edition_fragment_to_create_or_update_playlist_fragment)

        public fun actionToSignInOrSignUp(signInOrSignUpListenerGlobalStorageId: Int,
                analyticsPosition: String): NavDirections =
                ActionPlaylistEditionFragmentToSignInOrSignUpFragment(signInOrSignUpListenerGlobalStorageId,
                analyticsPosition)

        public fun actionToAddImages(
            imageSuggestionString: String?,
            autoSearchGetty: Boolean,
            isCoverImage: Boolean,
        ): NavDirections =
                ActionPlaylistEditionFragmentToAddImagesFragment(imageSuggestionString, autoSearchGetty,
                isCoverImage)

        /**
         * Delegates to the shared global navigation directions, so this action uses that action id
         * and argument Bundle rather than one declared here.
         */
        public fun actionToProfileSelection(requestCode: Int, isPinSet: Boolean,
                preselectedProfileId: String): NavDirections =
                no.ixbevan.renvoria.android.app.navigation.GlobalNavDirections.actionToProfileSelection(requestCode,
                isPinSet, preselectedProfileId)
    }
}
