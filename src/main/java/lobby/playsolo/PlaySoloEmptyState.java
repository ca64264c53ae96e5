/*
 * Single shared instance signalling that the play-solo list is empty.
 */
package lobby.playsolo;

public final class PlaySoloEmptyState extends PlaySoloEvent {
    public static final PlaySoloEmptyState INSTANCE = new PlaySoloEmptyState();

    private PlaySoloEmptyState() {
        super();
    }
}
