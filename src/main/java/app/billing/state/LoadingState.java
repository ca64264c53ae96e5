/*
 * Singleton marker for a loading state: one shared INSTANCE, equal to any LoadingState, with a
 * fixed hash and the text "Loading".
 */
package app.billing.state;

public final class LoadingState {
    public static final LoadingState INSTANCE = new LoadingState();

    @Override // java.lang.Object
    public int hashCode() {
        // A constant hash keeps equal objects hashing alike.
        return 638946859;
    }

    private LoadingState() {
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof LoadingState;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Loading";
    }
}
