/*
 * Single shared instance marking a cancelled state among the study mode items.
 */
package lobby.playsolo;

public final class PlaySoloCancelledState extends StudyModeItemBase {
    public static final PlaySoloCancelledState INSTANCE = new PlaySoloCancelledState();

    private PlaySoloCancelledState() {
        super();
    }
}
