package app.navigation2;

/**
 * Singleton destination; only INSTANCE is ever created.
 */
public final class SettingsDestination extends Destination {
    public static final SettingsDestination INSTANCE = new SettingsDestination();

    private SettingsDestination() {
        super(null);
    }
}
