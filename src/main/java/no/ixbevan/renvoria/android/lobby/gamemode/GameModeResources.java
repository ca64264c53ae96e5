package no.ixbevan.renvoria.android.lobby.gamemode;

/**
 * Resource ids for a game mode; each getter returns a boxed Integer.
 */
public interface GameModeResources {
    Integer getTitleResId();

    Integer getDescriptionResId();

    Integer getImageId();
}
