/*
 * Wraps a single channel id string, set once in the constructor.
 */
package no.ixbevan.renvoria.android.data.model.channels;

public final class RenvoriaChannelIdModel {
    public static final int $stable = 0;

    private final String id;

    public RenvoriaChannelIdModel(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }
}
