package app.navigation2;

/**
 * Singleton route; the private constructor keeps INSTANCE unique.
 */
public final class SettingsRoute extends GameChildEntity {
    public static final SettingsRoute INSTANCE = new SettingsRoute();

    private SettingsRoute() {
        super(null);
    }
}
