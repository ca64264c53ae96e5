/*
 * Event carrying the player's tier, whether they are a business user, optional character data and
 * the social media entries for the sharing screen.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

data class SetupUIAccordingToRank(
    val rankedPlayer: Ranking,
    val isPlayerBusinessUser: Boolean,
    val gameCharacterData: RenvoriaGameCharacterUiData?,
    val socialMediaList: List<SocialMediaData>
) : SharingGameEvents()
