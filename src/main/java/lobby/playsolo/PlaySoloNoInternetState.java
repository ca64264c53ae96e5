/*
 * Single shared instance signalling that play-solo data could not load without internet.
 */
package lobby.playsolo;

public final class PlaySoloNoInternetState extends PlaySoloEvent {
    public static final PlaySoloNoInternetState INSTANCE = new PlaySoloNoInternetState();

    private PlaySoloNoInternetState() {
        super();
    }
}
