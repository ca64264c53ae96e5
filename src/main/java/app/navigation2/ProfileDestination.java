package app.navigation2;

/**
 * Singleton destination; only INSTANCE exists, so identity comparison is reliable.
 */
public final class ProfileDestination extends Destination {
    public static final ProfileDestination INSTANCE = new ProfileDestination();

    private ProfileDestination() {
        super(null);
    }
}
