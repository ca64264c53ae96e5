/*
 * List item for a section header in the play-solo list. Its type is always GAME_MODE_HEADER, so
 * equality, hashing and the string form depend only on the header title integer.
 */
package lobby.playsolo;

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode;

public final class PlaySoloDataHeaderUiData extends PlaySoloItemUiData {
    private final GameMode gameMode;
    private final int headerTitle;

    public PlaySoloDataHeaderUiData(int headerTitle) {
        super();
        this.headerTitle = headerTitle;
        // The type is fixed here and not passed in, so every header reports the same GameMode.
        this.gameMode = GameMode.GAME_MODE_HEADER;
    }

    @Override // lobby.playsolo.PlaySoloItemUiData
    public GameMode getType() {
        return this.gameMode;
    }

    public final int getHeaderTitle() {
        return this.headerTitle;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaySoloDataHeaderUiData)) {
            return false;
        }
        PlaySoloDataHeaderUiData that = (PlaySoloDataHeaderUiData) other;
        // Only headerTitle is compared; for example, two headers built with 7 are equal because
        // both have the same fixed type.
        return this.headerTitle == that.headerTitle;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Matches equals by hashing the one field it compares.
        return Integer.hashCode(this.headerTitle);
    }

    @Override // java.lang.Object
    public String toString() {
        return "PlaySoloDataHeaderUiData(headerTitle=" + this.headerTitle + ")";
    }
}
