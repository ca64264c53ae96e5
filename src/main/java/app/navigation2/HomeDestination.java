package app.navigation2;

/**
 * Singleton destination; compare by identity or type, since there is never a second instance.
 */
public final class HomeDestination extends Destination {
    public static final HomeDestination INSTANCE = new HomeDestination();

    private HomeDestination() {
        super(null);
    }
}
