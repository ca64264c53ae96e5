/*
 * Single shared instance signalling that play-solo data is still loading.
 */
package lobby.playsolo;

public final class PlaySoloLoadingState extends PlaySoloEvent {
    public static final PlaySoloLoadingState INSTANCE = new PlaySoloLoadingState();

    private PlaySoloLoadingState() {
        super();
    }
}
