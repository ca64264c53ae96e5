/*
 * Groups the graph arguments, a bottom-sheet flag and a set of excluded ids.
 */
package app.kids.creation

import app.navigation.GraphCreatePlaylistArgs

data class PersonalizedCreationViewModelArgs(
    val graphArgs: GraphCreatePlaylistArgs,
    val isForBottomSheet: Boolean,
    val excludedKahootsIds: Set<String>
)
