package no.ixbevan.renvoria.android.lobby.gamemode

/**
 * Resource ids for a game mode; each one may be null.
 */
interface GameModeResources {
    val titleResId: Int?

    val descriptionResId: Int?

    val imageId: Int?
}
