package app.navigation2;

/**
 * Singleton destination; the private constructor keeps INSTANCE the only one.
 */
public final class LibraryDestination extends Destination {
    public static final LibraryDestination INSTANCE = new LibraryDestination();

    private LibraryDestination() {
        super(null);
    }
}
