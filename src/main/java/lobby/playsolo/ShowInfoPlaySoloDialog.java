/*
 * Study mode item that asks for the play-solo info dialog. It carries one flag telling whether the
 * word cloud game is disabled, and equality, hashing and the string form all depend on that flag
 * alone.
 */
package lobby.playsolo;

public final class ShowInfoPlaySoloDialog extends StudyModeItemBase {
    private final boolean isWordCloudGameDisabled;

    public ShowInfoPlaySoloDialog(boolean isWordCloudGameDisabled) {
        super();
        this.isWordCloudGameDisabled = isWordCloudGameDisabled;
    }

    public final boolean isWordCloudGameDisabled() {
        return this.isWordCloudGameDisabled;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowInfoPlaySoloDialog)) {
            return false;
        }
        ShowInfoPlaySoloDialog that = (ShowInfoPlaySoloDialog) other;
        // Two dialogs are equal exactly when their flags match; for example, true and true are
        // equal, and true and false are not.
        return this.isWordCloudGameDisabled == that.isWordCloudGameDisabled;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Consistent with equals, so only two distinct hash values occur.
        return Boolean.hashCode(this.isWordCloudGameDisabled);
    }

    @Override // java.lang.Object
    public String toString() {
        return "ShowInfoPlaySoloDialog(isWordCloudGameDisabled=" + this.isWordCloudGameDisabled + ")";
    }
}
